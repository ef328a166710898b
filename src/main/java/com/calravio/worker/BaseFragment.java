/*
 * Gives every fragment a RootView shell. onCreateView builds the RootView, asks the subclass for
 * its content, places that content inside, binds ButterKnife to it and returns the RootView as the
 * fragment's view. The load, error, dialog and toast helpers all act on that RootView or the host
 * activity. They need onCreateView to have run, because mRootView is null before then.
 */
package com.calravio.worker;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.trello.rxlifecycle.components.support.RxFragment;
import com.calravio.worker.widget.LoadErrorView;
import com.calravio.worker.widget.RootView;

/**
 * Base for the tab and page fragments. Like BaseActivity, the content is wrapped in a RootView that
 * supplies the title bar, loading and error overlays; RxFragment publishes the lifecycle events
 * that Rx streams are bound to.
 */
public abstract class BaseFragment extends RxFragment {

    protected RootView mRootView;

    /**
     * Null until the first showToast, which creates it from the application Context and reuses it
     * afterwards.
     */
    private Toast toast;

    /**
     * Builds the content view. It runs after the RootView exists, so getRootView() may be used
     * here.
     */
    protected abstract View inflaterContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A fresh RootView is built on every call, so a fragment whose view is recreated gets new
        // overlays and a new error listener.
        initRootView();
        View view = inflaterContentView(inflater, container, savedInstanceState);
        mRootView.addContentView(view);
        // Binding to the content view, not the RootView, means @Bind ids are looked up only inside
        // the subclass layout.
        ButterKnife.bind(this, view);
        // Returning the RootView makes it the fragment's view, so the no-argument getView() gives
        // the RootView, not the content.
        return mRootView;
    }

    private void initRootView() {
        mRootView = new RootView(getActivity());
        // Tapping the error view hides it, then calls errorReload for the subclass to retry.
        mRootView.setLoadErrorViewListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRootView.hideErrorView();
                errorReload();
            }
        });
    }

    /**
     * This does nothing by default. Subclasses override it to reload after an error tap.
     */
    protected void errorReload() {

    }

    protected RootView getRootView() {
        return mRootView;
    }

    /**
     * The cast is unchecked. A wrong T fails with ClassCastException only where the result is
     * used, and a missing id gives null.
     */
    @SuppressWarnings("unchecked")
    protected <T extends View> T getView(View parent, int id) {
        return (T) parent.findViewById(id);
    }

    /**
     * A code other than the four GlobalConstants values only hides the loading and error views.
     */
    public void showLoadErrorView(int code) {
        // The loading overlay and any shown error view are cleared before an error view is shown,
        // so this call never leaves the loading view up beside an error.
        hideLoadView();
        if (GlobalConstants.ERROR_CODE == code) {
            mRootView.showErrorView(LoadErrorView.Status.ERROR);
        } else if (GlobalConstants.ERROR_NETWORK == code) {
            mRootView.showErrorView(LoadErrorView.Status.NO_NETWORK);
        } else if (GlobalConstants.NO_DATA == code) {
            mRootView.showErrorView(LoadErrorView.Status.NO_DATA);
        } else if (GlobalConstants.SUCCESS == code) {
            // SUCCESS also goes through the error view, with its SUCCESS status, instead of only
            // hiding the overlays.
            mRootView.showErrorView(LoadErrorView.Status.SUCCESS);
        }
    }

    public void showLoadView() {
        mRootView.showLoadView();
    }

    /**
     * This also hides the error view, so one call clears both overlays.
     */
    public void hideLoadView() {
        mRootView.hideErrorView();
        mRootView.hideLoadView();
    }

    public void showLoadDialog() {
        mRootView.showLoadDialog();
    }

    public void hideLoadDialog() {
        mRootView.hideLoadDialog();
    }

    /**
     * One Toast is kept per fragment, so a new message replaces the old one. Empty or null text
     * sets up the toast but never shows it.
     */
    protected Toast showToast(String text) {
        // The view is inflated fresh on every call and cast to TextView, so the root of view_toast
        // must be a TextView or this throws ClassCastException.
        TextView toastRoot = (TextView) ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_toast, null);
        toastRoot.setText(text);
        if (toast == null)
            toast = new Toast(getActivity().getApplicationContext());
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(toastRoot);
        if (!TextUtils.isEmpty(text))
            toast.show();
        return toast;
    }

    /**
     * Starts an explicit intent by class, with no extras.
     */
    public void startActivity(Class<?> cls) {
        Intent intent = new Intent();
        // getActivity() is null while the fragment is detached, and setClass then fails, so call
        // this only while the fragment is attached.
        intent.setClass(getActivity(), cls);
        startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        // This clears the @Bind fields, so bound views are null after this point.
        ButterKnife.unbind(this);
        super.onDestroyView();
    }
}

/*
 * Base screen for the app: it wraps each subclass layout in a RootView that supplies a title bar,
 * a loading overlay and an error overlay. It also publishes each lifecycle step to a
 * BehaviorSubject so RxJava streams can be tied to it. onCreate builds the RootView before any
 * subclass calls setContentView, so subclasses must call super.onCreate first. While the screen is
 * started, a receiver listens for the login-invalid broadcast and opens LoginActivity. One Toast
 * instance is shared by all showToast calls and is cancelled in onPause.
 */
package com.calravio.worker;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.CheckResult;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.trello.rxlifecycle.ActivityEvent;
import com.trello.rxlifecycle.ActivityLifecycleProvider;
import com.trello.rxlifecycle.RxLifecycle;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.calravio.worker.common.LoginActivity;
import com.calravio.worker.widget.LoadErrorView;
import com.calravio.worker.widget.RootView;

import rx.Observable;
import rx.subjects.BehaviorSubject;

public class BaseActivity extends AppCompatActivity implements ActivityLifecycleProvider {

    /**
     * An Intent with this action, broadcast while this activity sits between onStart and onStop,
     * makes it open LoginActivity.
     */
    public static final String ACTION_LOGIN_INVALID = "action_login_invalid";  //登录失效
    protected RootView mRootView;
    private ProgressDialog mProgressDialog;

    private Toast toast;
    /**
     * A BehaviorSubject replays its latest event to new subscribers, so bindToLifecycle can see
     * the current stage even when it subscribes after CREATE.
     */
    private final BehaviorSubject<ActivityEvent> lifecycleSubject = BehaviorSubject.create();

    @NonNull
    @CheckResult
    public final Observable<ActivityEvent> lifecycle() {
        return lifecycleSubject.asObservable();
    }

    @NonNull
    @CheckResult
    public final <T> Observable.Transformer<T, T> bindUntilEvent(@NonNull ActivityEvent event) {
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }

    @NonNull
    @CheckResult
    public final <T> Observable.Transformer<T, T> bindToLifecycle() {
        return RxLifecycle.bindActivity(lifecycleSubject);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        return (T) findViewById(viewId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //启动推送
        PushAgent.getInstance(getApplicationContext()).onAppStart();

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//禁止横屏

        // setContentView in this class writes into mRootView, so mRootView must exist before a
        // subclass inflates its layout.
        initRootView();
        lifecycleSubject.onNext(ActivityEvent.CREATE);
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setCancelable(false);
    }


    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        // The layout goes inside RootView instead of replacing the window content. ButterKnife
        // binds afterwards, so @Bind fields resolve against the newly added views. This also hides
        // the title bar that showBackImg showed in initRootView.
        mRootView.addContentView(layoutResID);
        mRootView.hideTitleBar();
        ButterKnife.bind(this);
    }


    private void initRootView() {
        mRootView = new RootView(this);
        showBackImg();
        // super.setContentView is used because the override in this class would try to add the
        // RootView into itself.
        super.setContentView(mRootView);
        mRootView.setLoadErrorViewListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The error overlay is hidden before errorReload runs, so a reload that succeeds
                // does not leave it on screen.
                mRootView.hideErrorView();
                errorReload();
            }
        });
    }

    /**
     * Hook for the error view's click; it does nothing unless a subclass overrides it to fetch
     * again.
     */
    public void errorReload() {

    }

    public void showBackImg() {
        mRootView.showTitleBar();
        mRootView.showBackImg(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back icon goes through onBackPressed, so any subclass override of back
                // handling also applies to it.
                onBackPressed();
            }
        });
    }

    protected RootView getRootView() {
        return mRootView;
    }

    public void setActivityTitle(String title) {
        mRootView.showTitle(title);
    }

    public void setActivityTitle(int titleRes) {
        setActivityTitle(getResources().getString(titleRes));
    }

    public void setRightTxt(String rightTxt, View.OnClickListener listener) {
        mRootView.showRightTxt(rightTxt, listener);
    }

    public void setBackTxt(String backTxt) {
        mRootView.showBackTxt(backTxt);
    }

    public void setRightImg(int resId, View.OnClickListener listener) {
        mRootView.showRightImg(resId, listener);
    }

    public void setSearchImg(int resId, View.OnClickListener listener) {
        mRootView.showSearchImg(resId, listener);
    }

    public void showLoadErrorView(int code) {
        // Any loading overlay is hidden first. Each known code maps to one LoadErrorView status;
        // for example, ERROR_NETWORK (10001) shows NO_NETWORK. Any other code leaves both overlays
        // hidden.
        hideLoadView();
        if (GlobalConstants.ERROR_CODE == code) {
            mRootView.showErrorView(LoadErrorView.Status.ERROR);
        } else if (GlobalConstants.ERROR_NETWORK == code) {
            mRootView.showErrorView(LoadErrorView.Status.NO_NETWORK);
        } else if (GlobalConstants.NO_DATA == code) {
            mRootView.showErrorView(LoadErrorView.Status.NO_DATA);
        } else if (GlobalConstants.SUCCESS == code) {
            mRootView.showErrorView(LoadErrorView.Status.SUCCESS);
        }
    }

    public void showLoadErrorView(int code, String msg) {
        // Same mapping as the one-argument form, except the caller's message is passed to the
        // error view.
        hideLoadView();
        if (GlobalConstants.ERROR_CODE == code) {
            mRootView.showErrorView(LoadErrorView.Status.ERROR, msg);
        } else if (GlobalConstants.ERROR_NETWORK == code) {
            mRootView.showErrorView(LoadErrorView.Status.NO_NETWORK, msg);
        } else if (GlobalConstants.NO_DATA == code) {
            mRootView.showErrorView(LoadErrorView.Status.NO_DATA, msg);
        } else if (GlobalConstants.SUCCESS == code) {
            mRootView.showErrorView(LoadErrorView.Status.SUCCESS, msg);
        }
    }

    public void showLoadView() {
        mRootView.showLoadView();
    }

    public void showLoadView(String msg) {
        mRootView.showLoadView(msg);
    }

    public void hideLoadView() {
        // Clears both overlays, so the content underneath becomes visible again.
        mRootView.hideErrorView();
        mRootView.hideLoadView();
    }

    public void showLoadDialog() {
        mRootView.showLoadDialog();
    }

    public void showLoadDialog(String msg) {
        mRootView.showLoadDialog(msg);
    }

    public void hideLoadDialog() {
        mRootView.hideLoadDialog();
    }

    /**
     * 显示toast
     *
     * @param text toast文本
     * @return toast对象
     */
    protected Toast showToast(String text) {
        // A gravity of -1 fails the gravity > 0 check in showToast, so the toast keeps whatever
        // gravity it already has.
        return showToast(text, -1);
    }

    protected Toast showToast(String text, int gravity) {
        // A new TextView is inflated on each call, while the Toast itself is created once and
        // reused. Each call's view replaces the previous one.
        TextView toastRoot = (TextView) ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_toast, null);
        toastRoot.setText(text);
        if (toast == null)
            toast = new Toast(getApplicationContext());
        // Gravity.CENTER is positive, so the middle variants set it. A gravity set here stays on
        // the shared toast for later calls that pass -1.
        if (gravity > 0) {
            toast.setGravity(gravity, 0, 0); // 自定义位置
        }
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(toastRoot);
        // Null or empty text configures the toast without showing it, and the toast is still
        // returned.
        if (!TextUtils.isEmpty(text))
            toast.show();
        return toast;
    }

    protected Toast showToast(int messageId) {
        // A message id of 0 returns null without touching the toast.
        return messageId != 0 ? showToast(getString(messageId)) : null;
    }

    public Toast showBottomToast(String text) {
        return showToast(text);
    }

    protected Toast showBottomToast(int messageId) {
        return showToast(messageId);
    }

    public Toast showMiddleToast(int messageId) {
        return showToast(getString(messageId), Gravity.CENTER);
    }

    public Toast showMiddleToast(String text) {
        return showToast(text, Gravity.CENTER);
    }

    @Override
    @CallSuper
    protected void onStart() {
        super.onStart();
        lifecycleSubject.onNext(ActivityEvent.START);
        // The receiver is registered here and unregistered in onStop, so only a started screen
        // reacts. The two calls must stay paired, because Android throws IllegalArgumentException
        // when unregistering a receiver that is not registered.
        registerReceiver(mLoginBroadcastReceiver, new IntentFilter(ACTION_LOGIN_INVALID));
    }

    @Override
    @CallSuper
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        lifecycleSubject.onNext(ActivityEvent.RESUME);
    }

    @Override
    @CallSuper
    protected void onPause() {
        // Cancelling the shared toast keeps a pending message from appearing over the next screen.
        if (toast != null) {
            toast.cancel();
        }
        if (getCurrentFocus() != null) {
            InputMethodManager manager = ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE));
            try {
                // Hides the soft keyboard of the focused view before the screen leaves the
                // foreground.
                manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            } catch (Exception e) {
            }
        }
        MobclickAgent.onPause(this);
        // PAUSE is emitted before super.onPause, so streams bound to PAUSE stop while the activity
        // is still in its pausing step.
        lifecycleSubject.onNext(ActivityEvent.PAUSE);
        super.onPause();
    }

    @Override
    @CallSuper
    protected void onStop() {
        lifecycleSubject.onNext(ActivityEvent.STOP);
        unregisterReceiver(mLoginBroadcastReceiver);
        super.onStop();
    }

    @Override
    @CallSuper
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing the dialog here keeps it from outliving the window it belongs to.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
        lifecycleSubject.onNext(ActivityEvent.DESTROY);
        // Unbinding clears the @Bind view fields through each ViewBinder's unbind.
        ButterKnife.unbind(this);
    }

    /**
     * Starts an explicit-class Intent with no extras and no flags.
     */
    public void startActivity(Class<?> cls) {
        Intent intent = new Intent();
        intent.setClass(this, cls);
        startActivity(intent);
    }

    //登录失效广播接收者
    private BroadcastReceiver mLoginBroadcastReceiver = new BroadcastReceiver() {
        // Opens LoginActivity through startActivity(Class), so the received Intent's extras are
        // not used.
        @Override
        public void onReceive(Context context, Intent intent) {
            //跳到登录页面
            startActivity(LoginActivity.class);
        }
    };
}

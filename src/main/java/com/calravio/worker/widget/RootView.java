/*
 * Root container for a screen: a title bar pinned to the top, a content view added below it, and
 * overlays for a full loading view, a smaller loading panel and an error view, all stacked in this
 * RelativeLayout. init inflates the title bar hidden, and the show and hide methods reveal its
 * parts one by one. The content and the loading overlays use RelativeLayout.BELOW against the
 * title bar's id, so that id must be set before they are added. Each overlay is added on show and
 * removed on hide, and the error view keeps the content GONE while it is up.
 */
package com.calravio.worker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calravio.worker.R;

/**
 * 根页面
 * <p/>
 */
public class RootView extends RelativeLayout {

    /**
     * Holds either the inflated title layout or the view passed to addTitleBar; the child views
     * cached below come from the inflated one.
     */
    private View mTitleBar;
    private View mContentView;
    private View mBack;
    private TextView mTitle;
    private ImageView mRightImage;
    private TextView mRightTxt;
    private LoadingLayout loadingView;
    private Context mContext;
    /**
     * Only showLoadView and hideLoadView set and clear this flag; it stops a second showLoadView
     * from adding another overlay.
     */
    private boolean isLoading;
    private SmallLoadingView mProgressDialog;
    private LoadErrorView errorView;
    private TextView mBackText;
    /**
     * Counts error-view taps since the last reset; the listener runs only when the count is zero.
     */
    private int errorViewClickCount;
    private ImageView iv_search;

    public RootView(Context context) {
        super(context);
        init(context);
    }

    public RootView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public RootView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        this.setBackgroundColor(getResources().getColor(R.color.bg_color));
        initTitleBar();
        // The error view is made once here and later only added and removed, so a listener set on
        // it survives between shows.
        errorView = new LoadErrorView(context);
    }

    /**
     * 初始化TitleBar
     */
    private void initTitleBar() {
        // The bar is inflated with no parent and then added with explicit params. It starts GONE
        // until a show method reveals it.
        mTitleBar = LayoutInflater.from(getContext()).inflate(R.layout.title_layout, null);
        RelativeLayout.LayoutParams params = getTitleBarLayoutParams();
        mTitleBar.setVisibility(View.GONE);
        addView(mTitleBar, params);
        mBack = mTitleBar.findViewById(R.id.back);
        mBackText = (TextView) mTitleBar.findViewById(R.id.back_text);
        mTitle = (TextView) mTitleBar.findViewById(R.id.title);
        mRightTxt = (TextView) mTitleBar.findViewById(R.id.right_text);
        mRightImage = (ImageView) mTitleBar.findViewById(R.id.right_image);
        iv_search=(ImageView)findViewById(R.id.iv_search);
    }

    private RelativeLayout.LayoutParams getTitleBarLayoutParams() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        // Giving the bar a fixed id here lets the content and overlays be laid out BELOW it. A
        // replacement bar from addTitleBar gets the same id, so rules already set still point at
        // the bar.
        mTitleBar.setId(R.id.title_bar_layout);
        return params;
    }

    public void showBackImg(View.OnClickListener listener) {
        if (mBack != null) {
            showBackImg();
            mBack.setOnClickListener(listener);
        }
    }

    public void showTitle(String title) {
        showTitleBar();
        showTitleTv();
        mTitle.setText(title);
    }

    public void showTitle(int titleId) {
        showTitleBar();
        showTitleTv();
        mTitle.setText(titleId);
    }

    public void showRightTxt(String rightText, View.OnClickListener listener) {
        showTitleBar();
        showRightTxt();
        mRightTxt.setText(rightText);
        if (listener != null) {
            mRightTxt.setOnClickListener(listener);
        }
        // The right slot shows either text or an image, not both, so showing text hides the image.
        // The hide methods use INVISIBLE, which keeps the view's space in the bar.
        hideRightImg();
    }

    public void showRightImg(int resId, View.OnClickListener listener) {
        showTitleBar();
        // A resId of zero or less leaves the image as it was, yet the right text is still hidden
        // below.
        if (resId > 0) {
            mRightImage.setImageResource(resId);
            if (listener != null) {
                mRightImage.setOnClickListener(listener);
            }
            showRightImg();
        }
        hideRightTxt();
    }
    public void showSearchImg(int resId, View.OnClickListener listener) {
        showTitleBar();
        if (resId > 0) {
            iv_search.setImageResource(resId);
            if (listener != null) {
                iv_search.setOnClickListener(listener);
            }
            showSearchImg();
        }
    }

    public void showTitleBar() {
        mTitleBar.setVisibility(View.VISIBLE);
    }

    public void hideTitleBar() {
        mTitleBar.setVisibility(View.GONE);
    }

    public void showBackImg() {
        if (mBack != null) {
            mBack.setVisibility(View.VISIBLE);
        }
    }

    public void hideBackImg() {
        if (mBack != null) {
            mBack.setVisibility(View.INVISIBLE);
        }
    }

    public void showTitleTv() {
        if (mTitle != null) {
            mTitle.setVisibility(View.VISIBLE);
        }
    }

    public void hideTitleTv() {
        if (mTitle != null) {
            mTitle.setVisibility(View.INVISIBLE);
        }
    }

    public void showRightTxt() {
        if (mRightTxt != null) {
            mRightTxt.setVisibility(View.VISIBLE);
        }
    }

    public void hideRightTxt() {
        if (mRightTxt != null) {
            mRightTxt.setVisibility(View.INVISIBLE);
        }
    }

    public void showBackTxt(String backTxt) {
        if (mBackText != null) {
            mBackText.setVisibility(View.VISIBLE);
            mBackText.setText(backTxt);
        }
    }

    public void showBackTxt(String backTxt, OnClickListener listener) {
        if (mBackText != null) {
            mBackText.setVisibility(View.VISIBLE);
            mBackText.setText(backTxt);
        }
        if (listener != null) {
            mBackText.setOnClickListener(listener);
        }

    }

    public void hideBackTxt() {
        if (mBackText != null) {
            mBackText.setVisibility(View.INVISIBLE);
        }
    }

    public void showRightImg() {
        if (mRightImage != null) {
            mRightImage.setVisibility(View.VISIBLE);
        }
    }

    public void showSearchImg() {
        if (iv_search != null) {
            iv_search.setVisibility(View.VISIBLE);
        }
    }

    public void hideRightImg() {
        if (mRightImage != null) {
            mRightImage.setVisibility(View.INVISIBLE);
        }
    }

    public void addTitleBar(View titleBar) {
        // The old bar is removed first. Views cached from it, such as the title text, still refer
        // to the removed bar.
        removeView(mTitleBar);
        mTitleBar = titleBar;
        RelativeLayout.LayoutParams params = getTitleBarLayoutParams();
        addView(mTitleBar, params);
    }

    public void setTitleBarBackgroundColor(int color) {
        mTitleBar.setBackgroundColor(color);
    }

    public View getTitleBar() {
        return mTitleBar;
    }

    public void addContentView(int layoutId) {
        // The layout is inflated without a parent and sized by the params below: full width,
        // reaching from under the title bar to the bottom.
        mContentView = LayoutInflater.from(getContext()).inflate(layoutId, null);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.BELOW, mTitleBar.getId());
        // The content fills from under the title bar to the bottom.
        params.addRule(ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        addView(mContentView, params);
    }

    public void addContentView(View contentView) {
        mContentView = contentView;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.BELOW, mTitleBar.getId());
        params.addRule(ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        addView(mContentView, params);
    }

    //------------------Loading--------------------------

    public void showLoadView() {
        showLoadView("数据加载中...");
    }

    public void showLoadView(String msg) {
        // While loading is in progress, repeated calls are ignored, so the message from the first
        // call stays.
        if (!isLoading) {
            isLoading = true;
            // Each show makes a new overlay. It fills the area under the title bar and, being
            // clickable, blocks touches on the content there.
            loadingView = new LoadingLayout(mContext);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.BELOW, mTitleBar.getId());
            params.addRule(ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            loadingView.setLoadingText(msg);
            // The animation is started before the view is attached. The start inside startLoading
            // is posted, so it runs after this call returns.
            loadingView.startLoading();
            addView(loadingView, params);
        }
    }

    public void hideLoadView() {
        if (isLoading) {
            isLoading = false;
            if (loadingView != null) {
                loadingView.stopLoading();
                removeView(loadingView);
                loadingView = null;
            }
        }
    }

    public boolean isLoading() {
        // This reads loadingView, not isLoading; showLoadView and hideLoadView set both together.
        return loadingView != null;
    }

    //-----------------LoadDialog-------------------------

    public void showLoadDialog() {
        showLoadDialog("正在载入...");
    }

    public void showLoadDialog(String msg) {
        if (mProgressDialog == null) {
            mProgressDialog = new SmallLoadingView(mContext);
        }
        // Removing first lets repeated calls add the same panel again, since adding a view that
        // already has a parent throws and removing a non-child does nothing. For example, two
        // calls in a row leave one panel showing the second message.
        removeView(mProgressDialog);
        mProgressDialog.setLoadProgressText(msg);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Unlike the full loading overlay, this panel gets no bottom rule, so its height comes
        // from MATCH_PARENT alone.
        params.addRule(RelativeLayout.BELOW, mTitleBar.getId());
        mProgressDialog.startLoading();
        addView(mProgressDialog, params);
    }

    public void hideLoadDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.stopLoading();
            removeView(mProgressDialog);
            // Dropping the reference means the next showLoadDialog builds a fresh panel.
            mProgressDialog = null;
        }
    }

    //--------------------ErrorView--------------------------

    public void showErrorView(LoadErrorView.Status status) {
        // Only this overload switches the background to white; the overload that takes a message
        // leaves the background as it was.
        this.setBackgroundColor(getResources().getColor(R.color.white));
        // Removing before adding keeps repeated calls from failing on a view that already has a
        // parent.
        removeView(errorView);
        if (mContentView != null) {
            mContentView.setVisibility(GONE);
        }
        RelativeLayout.LayoutParams errorViewParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        errorViewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(errorView, errorViewParams);
        errorView.setStatus(status);
    }

    public void showErrorView(LoadErrorView.Status status, String msg) {
        removeView(errorView);
        if (mContentView != null) {
            mContentView.setVisibility(GONE);
        }
        RelativeLayout.LayoutParams errorViewParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        errorViewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(errorView, errorViewParams);
        errorView.setStatus(status, msg);
    }

    public void hideErrorView() {
        if (mContentView != null) {
            mContentView.setVisibility(View.VISIBLE);
        }
        // The content is restored before the error view goes away, which reverses showErrorView.
        removeView(errorView);
    }

    /*
     * 防止errorView的点击在1秒内被重复响应
     */
    public void setLoadErrorViewListener(final OnClickListener listener) {
        if (errorView != null) {
            errorView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // For example, taps at 0, 400 and 900 ms run the listener once and raise the
                    // count to 3. The reset posted by the first tap sets it to 0 at 1000 ms, so a
                    // tap at 1200 ms runs the listener again.
                    if (listener != null && errorViewClickCount == 0) {
                        listener.onClick(v);
                        checkErrorViewClickCount();
                    }
                    errorViewClickCount++;
                }
            });
        }
    }

    private void checkErrorViewClickCount() {
        // The reset is posted on the error view's queue, so it fires about one second after the
        // tap that ran the listener, however many taps follow.
        errorView.postDelayed(new Runnable() {
            @Override
            public void run() {
                errorViewClickCount = 0;
            }
        }, 1000);
    }
}

/*
 * Loading panel with a spinning image and a line of text, used by RootView.showLoadDialog. init
 * loads the rotation animation once and attaches it to the image. startLoading shows the panel,
 * hides the soft keyboard and posts the animation start, while stopLoading hides the panel and
 * posts a cancel. Unlike LoadingLayout, stop does not clear the animation from the image, so each
 * start reuses the same attached animation.
 */
package com.calravio.worker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calravio.worker.R;

/**
 * 加载动画
 */
public class SmallLoadingView extends RelativeLayout {
	private ImageView mLoadingProgressView = null;
    private TextView mLoadingProgressText;
	private Animation mLoadingAnimation;

	public SmallLoadingView(Context context) {
		super(context);
		init();
	}

	public SmallLoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.init();
	}

	public SmallLoadingView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		// Being clickable, the panel takes touches, so the views under it do not react while it
		// shows.
		setClickable(true);
		LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(android.content.Context.LAYOUT_INFLATER_SERVICE);
		View viewGroup = inflater.inflate(R.layout.small_loading_view, this, true);
		// Focus is requested on the inflated root, which is this view because attachToRoot is
		// true.
		viewGroup.requestFocus();
		mLoadingProgressView = (ImageView) viewGroup.findViewById(R.id.loading_image);
        mLoadingProgressText = (TextView)viewGroup.findViewById(R.id.loading_txt);
		mLoadingAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.loading_rotate);
		mLoadingAnimation.setInterpolator(new LinearInterpolator() );
		mLoadingProgressView.setAnimation(mLoadingAnimation);
	}
    public void setLoadProgressText(String msg) {
        // The null check keeps the call harmless when the layout lacks the text view.
        if(mLoadingProgressText != null) {
            mLoadingProgressText.setText(msg);
        }
    }
	public void startLoading() {
		this.setVisibility(View.VISIBLE);
		InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		// The keyboard is hidden using this view's window token, so an input field beneath is not
		// left open behind the panel.
		imm.hideSoftInputFromWindow(getWindowToken(), 0);
		if(mLoadingProgressView.getVisibility() != View.VISIBLE) {
			mLoadingProgressView.setVisibility(View.VISIBLE);
		}
		mLoadingProgressView.post(new Runnable() {
			@Override
			public void run() {
				mLoadingAnimation.start();
			}
		});
	}
	
	public void stopLoading() {
	    this.setVisibility(View.GONE);
		// The cancel is posted like the start, so a start and a stop issued in the same UI pass
		// run in that order from the queue.
		mLoadingProgressView.post(new Runnable() {
			@Override
			public void run() {
                mLoadingAnimation.cancel();
			}
		});
	}
}

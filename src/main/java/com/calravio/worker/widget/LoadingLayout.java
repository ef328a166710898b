/*
 * Full-size waiting overlay: it inflates a layout holding a spinner image and a message, and spins
 * the image with a rotation animation that init loads once and every startLoading call reuses.
 * Callers such as RootView set the text, call startLoading and add the view. stopLoading hides the
 * view and detaches the animation.
 */
package com.calravio.worker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calravio.worker.R;

/**
 * 通用等待界面，一个可转的圈和一个文字提示
 */
public class LoadingLayout extends RelativeLayout {
	private ImageView mLoadingProgressView = null;
	private TextView mLoadingTextView = null;
	private Animation mLoadingAnimation;

	public LoadingLayout(Context context) {
		super(context);
		init();
	}

	public LoadingLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.init();
	}

	public LoadingLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		// Being clickable, the overlay consumes touches, so the views beneath it do not react
		// while it shows.
		this.setClickable(true);
		// Inflating with attachToRoot true adds the layout's children to this view and returns
		// this view, so the lookups below search it.
		ViewGroup viewGroup = (ViewGroup) ((LayoutInflater) getContext()
				.getSystemService(android.content.Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.loading_layout, this, true);
		mLoadingProgressView = (ImageView) viewGroup.findViewById(R.id.loading_image);
		mLoadingTextView = (TextView) viewGroup.findViewById(R.id.loading_msg);
		mLoadingAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.loading_rotate);
		// A linear interpolator keeps the spin at a constant speed instead of easing at each turn.
		mLoadingAnimation.setInterpolator(new LinearInterpolator());
	}

	public void setLoadingText(String loadingMsg) {
		mLoadingTextView.setText(loadingMsg);
	}

	public void setLoadingTextVisable(int visability) {
		mLoadingTextView.setVisibility(visability);
	}

	public void startLoading() {
		this.setVisibility(View.VISIBLE);
		if (mLoadingProgressView.getVisibility() != View.VISIBLE) {
			mLoadingProgressView.setVisibility(View.VISIBLE);
		}
		// Clearing first drops any animation left from an earlier start before the shared one is
		// attached again.
		mLoadingProgressView.clearAnimation();
		mLoadingProgressView.setAnimation(mLoadingAnimation);
		// The start is posted to run later on the UI thread rather than during this call.
		mLoadingProgressView.post(new Runnable() {
			@Override
			public void run() {
				mLoadingAnimation.start();
			}
		});
	}

	public void stopLoading() {
		this.setVisibility(View.GONE);
		mLoadingProgressView.clearAnimation();
	}

}

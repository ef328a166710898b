/*
 * Centered image-over-text view for load states: error, no network, no data and success. The image
 * and text are built in code, with the text placed below the image by referring to the image's id.
 * setStatus picks the image and message for a Status, and an overload takes a custom message. The
 * view is enabled only for ERROR and NO_NETWORK, the two cases that call setEnabled(true).
 */
package com.calravio.worker.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calravio.worker.R;
import com.calravio.worker.util.DpiHelper;

public class LoadErrorView extends RelativeLayout {

    private ImageView errorImg;
    private TextView errorTxt;

    public LoadErrorView(Context context) {
        super(context);
        init(context);
    }

    public LoadErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LoadErrorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        addErrorImg(context);
        addErrorTxt(context);
    }

    private void addErrorTxt(Context context) {
        errorTxt = new TextView(context);
        errorTxt.setTextColor(ContextCompat.getColor(context, R.color.common_text_color2));

        // Centers the text horizontally, 20dp below the image, using the DpiHelper conversion to
        // pixels.
        LayoutParams txtParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        txtParams.addRule(RelativeLayout.BELOW, R.id.load_error_img);
        txtParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        txtParams.topMargin = DpiHelper.dip2px(20f);
        addView(errorTxt, txtParams);
    }

    private void addErrorImg(Context context) {
        errorImg = new ImageView(context);
        // The id lets the text's BELOW rule refer to this image.
        errorImg.setId(R.id.load_error_img);

        LayoutParams imgParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        imgParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        addView(errorImg, imgParams);
    }

    /**
     * The three failure states use the app's string resources, and SUCCESS uses a fixed message.
     * ERROR and NO_DATA share one image but differ in message and enabled state.
     */
    public void setStatus(Status status) {
        switch (status) {
            case ERROR:
                errorImg.setImageResource(R.drawable.error);
                errorTxt.setText(R.string.load_error);
                setEnabled(true);
                break;
            case NO_NETWORK:
                errorImg.setImageResource(R.drawable.error_network);
                errorTxt.setText(R.string.load_no_network);
                setEnabled(true);
                break;
            case NO_DATA:
                errorImg.setImageResource(R.drawable.error);
                errorTxt.setText(R.string.load_no_data);
                setEnabled(false);
                break;
            case SUCCESS:
                errorImg.setImageResource(R.drawable.commit_success);
                errorTxt.setText("恭喜你,已完成");
                setEnabled(false);
                break;
        }
    }

    /**
     * Makes the same image and enabled choices as setStatus(Status), but shows the caller's
     * message in every state.
     */
    public void setStatus(Status status,String msg) {
        switch (status) {
            case ERROR:
                errorImg.setImageResource(R.drawable.error);
                errorTxt.setText(msg);
                setEnabled(true);
                break;
            case NO_NETWORK:
                errorImg.setImageResource(R.drawable.error_network);
                errorTxt.setText(msg);
                setEnabled(true);
                break;
            case NO_DATA:
                errorImg.setImageResource(R.drawable.error);
                errorTxt.setText(msg);
                setEnabled(false);
                break;
            case SUCCESS:
                errorImg.setImageResource(R.drawable.commit_success);
                errorTxt.setText(msg);
                setEnabled(false);
                break;
        }
    }

    /**
     * The four states handled by setStatus; each has a case in both switches.
     */
    public enum Status {
        ERROR, NO_NETWORK, NO_DATA,SUCCESS
    }

}

package com.calravio.worker.store.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calravio.worker.R;

/**
 * a topbar layout to the top of every activity
 */
public class TopBarLayout extends LinearLayout {
    private LinearLayout right_layout;
    private Context context;
    private View view;
    private TextView top_title_text;
    private LinearLayout icon_back_layout;

    /**
     * Inflating with this as root attaches the bar's views to this layout, so later findViewById
     * calls on this view find them.
     */
    public void initTopBarLayout(final Context context) {
        view = LayoutInflater.from(context).inflate(R.layout.topbar_layout, this);
        top_title_text = (TextView) view.findViewById(R.id.top_title_text);
        icon_back_layout = (LinearLayout) view.findViewById(R.id.icon_back_layout);
        // The back area casts its context to Activity and finishes it, so this bar must be hosted
        // by an Activity.
        icon_back_layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity)context).finish();
            }
        });
        // Looked up on this layout, which is the same object inflate returned, because inflate
        // returns the root when attaching.
        right_layout = (LinearLayout) findViewById(R.id.right_layout);


    }

    public TopBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initTopBarLayout(context);
    }

    public TopBarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        /**
         * do all about view inflate from one fun
         */
        initTopBarLayout(context);
    }

    public void setTopTitle(String title) {
        top_title_text.setText(title);
    }

    /**
     * you can set any layout with a view to the right area of topbar layout
     *
     * @param id layout resource to inflate into the right area
     */
    public void setRightLayout(int id) {
        // Inflated with a null parent, so the resource's root layout params are dropped. Every
        // call appends another view.
        right_layout.addView(LayoutInflater.from(context).inflate(id, null));
    }
}

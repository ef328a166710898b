/*
 * Base activity that fixes the onCreate order: the layout from getContentViewId, then
 * loadActivityData, then initActivityView with the saved state, then initUIActivityClick. The back
 * key finishes the activity when exactly one fragment is on the back stack.
 */
package com.calravio.worker.commonStore;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;

import org.greenrobot.eventbus.Subscribe;

public abstract class BaseActivity extends AppCompatActivity {
    @Subscribe
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentViewId());
        loadActivityData();
        // This runs after loadActivityData, so anything loaded there is already available; click
        // wiring follows once the views exist.
        initActivityView(savedInstanceState);
        initUIActivityClick();
    }

    protected abstract int getContentViewId();

    protected void loadActivityData() {

    }

    protected abstract void initActivityView(Bundle savedInstanceState);

    protected void initUIActivityClick() {

    }

    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean backKey;
        // Only a back-stack count of exactly 1 finishes here and returns true. Any other count, or
        // any other key, goes to the default handling.
        if (KeyEvent.KEYCODE_BACK == keyCode && getSupportFragmentManager().getBackStackEntryCount() == 1) {
            this.finish();
            backKey = true;
        } else {
            backKey = super.onKeyDown(keyCode, event);
        }
        return backKey;
    }
}

/*
 * Adds no layout logic of its own: the only constructor hands context, orientation and
 * reverseLayout straight to LinearLayoutManager, so it behaves exactly like the parent class.
 */
package com.calravio.worker.store.ui;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * A LinearLayoutManager for lists placed inside a ScrollView: with wrap_content the list measures
 * all of its rows (the support library's auto-measure does the measuring).
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}

/*
 * get returns a row child by id, looking it up once and afterwards reading it from a per-row
 * cache.
 */
package com.calravio.worker.util;

import android.util.SparseArray;
import android.view.View;

/**
 * View lookup for adapter rows. The children found are cached in a SparseArray kept as the row's
 * tag, so a recycled row finds them without searching again.
 */
public class BaseViewHolder {

    @SuppressWarnings("unchecked")
    public static <T extends View> T get(View convertView, int id) {
        // The row's tag must hold only this cache; any other tag fails this cast.
        SparseArray<View> viewHolder = (SparseArray<View>) convertView.getTag();
        if (viewHolder == null) {
            viewHolder = new SparseArray<View>();
            convertView.setTag(viewHolder);
        }
        View childView = viewHolder.get(id);
        if (childView == null) {
            // Looked up once per row and id; later calls read the cache.
            childView = convertView.findViewById(id);
            viewHolder.put(id, childView);
        }
        return (T) childView;
    }
}

/*
 * Binds each reason's text and selected flag into a recycled row, caching the row's child views
 * through BaseViewHolder.
 */
package com.calravio.worker.surveyor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.calravio.worker.R;
import com.calravio.worker.surveyor.bean.RevokeReasonItemBean;
import com.calravio.worker.util.BaseViewHolder;

import java.util.List;

/**
 * Reasons for losing or revoking an order. A check mark is shown on selected reasons; the screen
 * flips isSelected and refreshes the list.
 */
public class RevokeReasonAdapter extends ArrayAdapter<RevokeReasonItemBean> {

    public RevokeReasonAdapter(Context context, List<RevokeReasonItemBean> list) {
        // The same row layout is inflated by getView, which replaces ArrayAdapter's default
        // binding.
        super(context, R.layout.revoke_reason_list_item, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated only when there is no row to recycle; attachToRoot is false because the
            // list adds the row itself.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.revoke_reason_list_item, parent, false);
        }

        RevokeReasonItemBean item = getItem(position);

        // BaseViewHolder keeps the found views on the row's tag, so a recycled row skips
        // findViewById.
        TextView reason_info_tv = BaseViewHolder.get(convertView, R.id.reason_info_tv);
        reason_info_tv.setText(item.info);

        View reason_selected_icon = BaseViewHolder.get(convertView, R.id.reason_selected_icon);
        // Visibility is set in both branches because a recycled row keeps the previous row's
        // state.
        if (item.isSelected) {
            reason_selected_icon.setVisibility(View.VISIBLE);
        } else {
            // GONE also frees the icon's space in the row.
            reason_selected_icon.setVisibility(View.GONE);
        }
        return convertView;
    }
}

/*
 * Feeds a list of workers to an adapter view, drawing each one as a fixed-width tile with avatar,
 * name, identity, and a check mark shown while the worker's isSelected flag is set. The tile width
 * is computed once in the constructor from the screen width and applied to every row in getView.
 * The list is held by reference, and setData swaps it without calling notifyDataSetChanged, so the
 * caller must do that for the view to redraw.
 */
package com.calravio.worker.leader.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beldaria.library.network.image.ShowNetImgUtil;
import com.beldaria.library.util.Utils;
import com.calravio.worker.R;
import com.calravio.worker.common.model.Worker;
import com.calravio.worker.util.BaseViewHolder;
import com.calravio.worker.widget.RoundedImageView;

import java.util.List;

public class SelectWordersAdapter extends BaseAdapter {

    private List<Worker> listData;
    private Context context;
    private LayoutInflater inflater;
    private int width;

    public SelectWordersAdapter(Context context, List<Worker> list) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        listData = list;
        // A fifth of the screen width left after 26 dp and 28 dp of margins, in pixels, using
        // integer division. If the screen is 1080 px and dip2px gives 78 and 84, width is (1080 -
        // 78 - 84) / 5 = 183.
        width = (Utils.getScreenWidth(context) - Utils.dip2px(context, 26) - Utils.dip2px(context, 28)) / 5;
    }

    public void setData(List<Worker> data) {
        this.listData = data;
    }

    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public Object getItem(int position) {

        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.leader_woker_item, parent, false);
        }

        Worker item = (Worker) getItem(position);

        View selected_icon =  BaseViewHolder.get(convertView, R.id.selected_icon);
        // Both branches are needed because a recycled row keeps the visibility its previous worker
        // left.
        if (item.isSelected) {
            selected_icon.setVisibility(View.VISIBLE);
        } else {
            selected_icon.setVisibility(View.GONE);
        }

        TextView name_tv = BaseViewHolder.get(convertView, R.id.name_tv);
        TextView identity_tv = BaseViewHolder.get(convertView, R.id.identity_tv);

        name_tv.setText(item.workerName);
        identity_tv.setText(item.identity);

        View delete_icon = BaseViewHolder.get(convertView, R.id.delete_icon);
        // The delete mark is hidden on every tile of this adapter.
        delete_icon.setVisibility(View.GONE);
        LinearLayout layout = BaseViewHolder.get(convertView, R.id.layout);
        RoundedImageView icon_iv = BaseViewHolder.get(convertView, R.id.icon_iv);
        initImageViewParams(layout, icon_iv);
        // Every item, the last one too, is a worker: this grid has no add tile.
        // A radius of half the side turns the square icon into a circle.
        icon_iv.setCornerRadius(width / 2);
        name_tv.setVisibility(View.VISIBLE);
        name_tv.setText(item.workerName);

        ShowNetImgUtil
                .setRoundOrCircleIcon(context, item.workerPic, icon_iv, R.mipmap.icon_default_head, R.mipmap.icon_default_head);

        return convertView;
    }


    private void initImageViewParams(LinearLayout layout, RoundedImageView iv) {
        // The casts require the tile and its icon to sit in RelativeLayouts in leader_woker_item.
        // The tile gets a width of width px, and the icon a width-by-width square.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layout.getLayoutParams();
        layoutParams.width = width;
        layout.setLayoutParams(layoutParams);

        RelativeLayout.LayoutParams imgLayoutParams = (RelativeLayout.LayoutParams) iv.getLayoutParams();
        imgLayoutParams.width = width;
        imgLayoutParams.height = width;
        iv.setLayoutParams(imgLayoutParams);

    }


}

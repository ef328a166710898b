/*
 * Shows the workers of a work plan as a grid of avatar tiles, one per list entry, with no extra
 * slot added by the adapter. The add control is itself a list entry, recognised in getView by its
 * workerId, and it swaps the round avatar for a separate add image. Tile size is computed once
 * from the screen width in the constructor. Add and delete taps are both reported through the
 * CallBack, so it must be set before the user can tap either one.
 */
package com.calravio.worker.leader.my.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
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

public class WorkPlanWorkerAdapter extends BaseAdapter {
    /**
     * Shared with the caller, not copied; addItem hands this same list back to the listener.
     */
    private List<Worker> lists;
    private Context mContext;
    private int width;
    private CallBack callBack;

    public WorkPlanWorkerAdapter(Context context, List<Worker> list) {
        lists = list;
        mContext = context;
        // The same formula as the team grid: screen width minus 26 dp and 28 dp, split into five
        // columns with integer division.
        width = (Utils.getScreenWidth(mContext) - Utils.dip2px(mContext, 26) - Utils.dip2px(mContext, 28)) / 5;
    }

    public void refreshList(List<Worker> list) {
        lists.addAll(list);
        notifyDataSetChanged();
    }

    public void refreshOneList(List<Worker> list) {
        if (lists != null) {
            lists.clear();
        }
        lists.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return lists.size();
    }

    @Override
    public Object getItem(int position) {
        // There is no out-of-range slot here, so an index past the end throws
        // IndexOutOfBoundsException.
        return lists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.leader_plan_woker_item, parent, false);
        }
        RoundedImageView iconIv = BaseViewHolder.get(convertView, R.id.icon_iv);
        ImageView icon_add_image = BaseViewHolder.get(convertView, R.id.icon_add_image);
        TextView nameTv = BaseViewHolder.get(convertView, R.id.name_tv);
        TextView identityTv = BaseViewHolder.get(convertView, R.id.identity_tv);
        LinearLayout layout = BaseViewHolder.get(convertView, R.id.layout);
        ImageView deleteIv = BaseViewHolder.get(convertView, R.id.delete_icon);
        deleteIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is rebound on every getView so the captured position matches the
                // recycled row; callBack must be non-null by the time of the tap.
                Worker worker = (Worker) getItem(position);
                if (worker != null) {
                    callBack.deleteItem(worker);
                }
            }
        });
        initImageViewParams(layout, iconIv);
        Worker worker = lists.get(position);
        if (worker != null) {
            if (worker.isEdit) {
                deleteIv.setVisibility(View.VISIBLE);
            } else {
                deleteIv.setVisibility(View.GONE);
            }
            // a worker with id "-1" is the placeholder for the add button
            if (worker.workerId.equals("-1")){
                // The add image gets the same width-by-width box as the avatar; workerId must be
                // non-null or equals throws.
                initImageViewParams(layout, icon_add_image);
                iconIv.setVisibility(View.GONE);
                icon_add_image.setVisibility(View.VISIBLE);
                nameTv.setVisibility(View.GONE);
                identityTv.setVisibility(View.GONE);
                // Passes the adapter's live list, including the placeholder entry, to the
                // listener.
                icon_add_image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (callBack != null) {
                            callBack.addItem(lists);
                        }
                    }
                });
            } else {
                // Hiding the add image and showing the avatar and text again undoes a recycled
                // placeholder row.
                icon_add_image.setVisibility(View.GONE);
                iconIv.setVisibility(View.VISIBLE);
                // Half the side of the square icon makes it a circle.
                iconIv.setCornerRadius(width / 2);
                nameTv.setVisibility(View.VISIBLE);
                nameTv.setText(worker.workerName);
                identityTv.setVisibility(View.VISIBLE);
                identityTv.setText(worker.identity);
                ShowNetImgUtil.setRoundOrCircleIcon(mContext, worker.workerPic, iconIv, R.mipmap.icon_default_head, R.mipmap.icon_default_head);
            }

        }
        return convertView;
    }

    private void initImageViewParams(LinearLayout layout, ImageView iv) {
        // Both casts require the views to sit in a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layout.getLayoutParams();
        layoutParams.width = width;
        layout.setLayoutParams(layoutParams);

        RelativeLayout.LayoutParams imgLayoutParams = (RelativeLayout.LayoutParams) iv.getLayoutParams();
        imgLayoutParams.width = width;
        imgLayoutParams.height = width;
        iv.setLayoutParams(imgLayoutParams);
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public interface CallBack {
        void addItem(List<Worker> lists);
        void deleteItem(Worker worker);
    }
}

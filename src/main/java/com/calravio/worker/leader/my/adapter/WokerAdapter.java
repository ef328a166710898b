/*
 * Feeds a grid of worker avatars from a list the caller owns, and adds one extra tile after the
 * last worker that acts as the add control. Each tile is a fifth of the screen width left after
 * fixed margins, computed once in the constructor. Callers change the shown workers with
 * refreshList (append), refreshOneList (replace) and delWorker (remove), and each call triggers a
 * redraw. Delete taps go to the hosting PersonManageActivity. Add taps go to a registered CallBack
 * or, if there is none, open LeaderSelectWorkerActivity for a result.
 */
package com.calravio.worker.leader.my.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import com.calravio.worker.leader.activity.LeaderSelectWorkerActivity;
import com.calravio.worker.leader.my.PersonManageActivity;
import com.calravio.worker.util.BaseViewHolder;
import com.calravio.worker.widget.RoundedImageView;

import java.util.List;

public class WokerAdapter extends BaseAdapter {
    /**
     * Held by reference, not copied, so the refresh and delete methods also change the caller's
     * list.
     */
    private List<Worker> lists;
    private Context mContext;
    private int width;
    private CallBack callBack;

    public WokerAdapter(Context context, List<Worker> list) {
        lists = list;
        mContext = context;
        // Example: on a 1080 px screen where 26 dp and 28 dp convert to 78 and 84 px, (1080 - 78 -
        // 84) / 5 gives 183 px after integer division, used as both tile width and icon side.
        width = (Utils.getScreenWidth(mContext) - Utils.dip2px(mContext, 26) - Utils.dip2px(mContext, 28)) / 5;
    }

    /**
     * Appends to the current workers; refreshOneList replaces them instead.
     */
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

    public void delWorker(Worker worker) {
        // List.remove(Object) matches with Worker.equals and removes only the first matching
        // entry.
        lists.remove(worker);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // one extra trailing item serves as the add button
        return lists.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // The trailing add tile sits at index lists.size(), so it maps to null here, which is how
        // getView and the delete handler tell it apart.
        if (position >= 0 && position < lists.size()) {
            return lists.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.leader_woker_item, parent, false);
        }
        RoundedImageView iconIv = BaseViewHolder.get(convertView, R.id.icon_iv);
        TextView nameTv = BaseViewHolder.get(convertView, R.id.name_tv);
        TextView identityTv = BaseViewHolder.get(convertView, R.id.identity_tv);
        LinearLayout layout = BaseViewHolder.get(convertView, R.id.layout);
        ImageView deleteIv = BaseViewHolder.get(convertView, R.id.delete_icon);
        deleteIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Looked up at click time by the captured position; for the add tile this is null,
                // so the tap does nothing. The cast requires the adapter's context to be a
                // PersonManageActivity.
                Worker worker = (Worker) getItem(position);
                if (worker != null) {
                    ((PersonManageActivity) mContext).deleteWorker(worker);
                }
            }
        });
        initImageViewParams(layout, iconIv);
        Worker worker = null;
        if (position >= 0 && position < lists.size()) {
            worker = lists.get(position);
        }
        if (worker != null) {
            if(worker.isEdit) {
                deleteIv.setVisibility(View.VISIBLE);
            } else {
                deleteIv.setVisibility(View.GONE);
            }
            // The icon is width by width, so a radius of half the width draws a circle.
            iconIv.setCornerRadius(width / 2);
            // A row recycled from the add tile drops its click and shows the identity again.
            iconIv.setOnClickListener(null);
            nameTv.setVisibility(View.VISIBLE);
            nameTv.setText(worker.workerName);
            identityTv.setVisibility(View.VISIBLE);
            identityTv.setText(worker.identity);
            ShowNetImgUtil.setRoundOrCircleIcon(mContext, worker.workerPic, iconIv, R.mipmap.icon_default_head, R.mipmap.icon_default_head);
        } else {
            deleteIv.setVisibility(View.GONE);
            // The add tile keeps square corners and hides both text rows; the worker branch turns
            // them back on when this view is recycled.
            iconIv.setCornerRadius(0);
            nameTv.setVisibility(View.GONE);
            identityTv.setVisibility(View.GONE);
            iconIv.setImageResource(R.mipmap.icon_add_image);
            iconIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(callBack != null) {
                        callBack.callBack();
                    } else {
                        // Needs mContext to be an Activity; the result comes back under
                        // PersonManageActivity.ADD_WORKERS.
                        Intent intent = new Intent(mContext, LeaderSelectWorkerActivity.class);
                        ((Activity) mContext).startActivityForResult(intent, PersonManageActivity.ADD_WORKERS);
                    }
                }
            });
        }
        return convertView;
    }

    private void initImageViewParams(LinearLayout layout, RoundedImageView iv) {
        // Both casts assume these views sit in a RelativeLayout; any other parent throws
        // ClassCastException.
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
        void callBack();
    }
}

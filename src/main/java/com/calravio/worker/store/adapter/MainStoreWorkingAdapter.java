/*
 * Fills the shared store_main_recycler_card layout for jobs in progress, one WorkingBean per card,
 * with the contact name, region, project name and appointed time. It only binds data and sets no
 * click listener, whereas MainStoreAlreadyAdapter adds one to the same card.
 */
package com.calravio.worker.store.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calravio.worker.R;
import com.calravio.worker.store.model.response.MainStoreResponse;

import java.util.List;

public class MainStoreWorkingAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Held by reference; getItemCount reads its size on each call, so the owner must notify the
     * adapter after changing it.
     */
    private List<MainStoreResponse.WorkingBean> workingBeanList;

    public MainStoreWorkingAdapter(Context context, List<MainStoreResponse.WorkingBean> workingBeanList) {
        this.context = context;
        this.workingBeanList = workingBeanList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the same layout as MainStoreAlreadyAdapter; the layout's material_list_layout area
        // is inflated but never looked up here.
        return new MainStoreWorkingViewHolder(LayoutInflater.from(context).inflate(R.layout.store_main_recycler_card, parent, false));
    }

    @SuppressLint({"SimpleDateFormat", "SetTextI18n"})
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MainStoreWorkingViewHolder mainStoreWorkingViewHolder = (MainStoreWorkingViewHolder) holder;
        // 业主姓名
        if (null != workingBeanList.get(position).getLinkMan()) {
            // Null fields are cleared, so a recycled card keeps no text of the previous entry.
            mainStoreWorkingViewHolder.owner_name.setText(workingBeanList.get(position).getLinkMan());
        } else {
            mainStoreWorkingViewHolder.owner_name.setText("");
        }
        // 业主地址
        if (null != workingBeanList.get(position).getRegionName()) {
            mainStoreWorkingViewHolder.owner_address.setText(workingBeanList.get(position).getRegionName());
        } else {
            mainStoreWorkingViewHolder.owner_address.setText("");
        }
        // 业主类型
        if (null != workingBeanList.get(position).getProjectName()) {
            // The project name is converted with toString before display, while the other fields
            // are passed to setText as they are.
            mainStoreWorkingViewHolder.owner_type.setText(workingBeanList.get(position).getProjectName().toString());
        } else {
            mainStoreWorkingViewHolder.owner_type.setText("");
        }
        // 预约时间
        if (null != workingBeanList.get(position).getAppointedTime()) {
            // The appointed time is shown exactly as the bean's string, with no date formatting.
            mainStoreWorkingViewHolder.owner_time.setText(workingBeanList.get(position).getAppointedTime());
        } else {
            mainStoreWorkingViewHolder.owner_time.setText("");
        }
    }

    @Override
    public int getItemCount() {
        // Throws if the constructor was given a null list; an empty list shows no cards.
        return workingBeanList.size();
    }

    class MainStoreWorkingViewHolder extends RecyclerView.ViewHolder {
        // 业主名
        private TextView owner_name;
        // 业主地址
        private TextView owner_address;
        // 业主类型
        private TextView owner_type;
        // 预约时间
        private TextView owner_time;

        /**
         * Looks up only the four text views that the bind writes to.
         */
        public MainStoreWorkingViewHolder(View itemView) {
            super(itemView);
            owner_name = (TextView) itemView.findViewById(R.id.owner_name);
            owner_address = (TextView) itemView.findViewById(R.id.owner_address);
            owner_type = (TextView) itemView.findViewById(R.id.owner_type);
            owner_time = (TextView) itemView.findViewById(R.id.owner_time);
        }
    }
}

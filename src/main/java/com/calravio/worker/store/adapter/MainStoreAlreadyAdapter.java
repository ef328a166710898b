/*
 * Shows already-working jobs as cards built from store_main_recycler_card, with the contact name,
 * region, project name and appointed time. Tapping the card's material-list area posts the whole
 * bean as a sticky AlreadyWorkingEvent and then starts MaterialListActivity. The Intent carries no
 * extras, so the job reaches that screen only through EventBus. MainStoreWorkingAdapter fills the
 * same card layout with the same four fields but adds no click handling.
 */
package com.calravio.worker.store.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calravio.worker.R;
import com.calravio.worker.eventStore.AlreadyWorkingEvent;
import com.calravio.worker.store.activity.MaterialListActivity;
import com.calravio.worker.store.model.response.MainStoreResponse;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MainStoreAlreadyAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Held by reference; getItemCount reads its size live, so the owner must notify the adapter
     * after changing it.
     */
    private List<MainStoreResponse.AlreadyWorkingBean> alreadyWorkingBeanList;

    public MainStoreAlreadyAdapter(Context context, List<MainStoreResponse.AlreadyWorkingBean> alreadyWorkingBeanList) {
        this.context = context;
        this.alreadyWorkingBeanList = alreadyWorkingBeanList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MainStoreAlreadyViewHolder(LayoutInflater.from(context).inflate(R.layout.store_main_recycler_card, parent, false));
    }

    @SuppressLint({"SimpleDateFormat", "SetTextI18n"})
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MainStoreAlreadyViewHolder mainStoreAlreadyViewHolder = (MainStoreAlreadyViewHolder) holder;
        // 业主姓名
        if (null != alreadyWorkingBeanList.get(position).getLinkMan()) {
            // A null value clears its field, so a recycled card shows nothing of the entry it
            // showed before.
            mainStoreAlreadyViewHolder.owner_name.setText(alreadyWorkingBeanList.get(position).getLinkMan());
        } else {
            mainStoreAlreadyViewHolder.owner_name.setText("");
        }
        // 业主地址
        if (null != alreadyWorkingBeanList.get(position).getRegionName()) {
            mainStoreAlreadyViewHolder.owner_address.setText(alreadyWorkingBeanList.get(position).getRegionName());
        } else {
            mainStoreAlreadyViewHolder.owner_address.setText("");
        }
        // 业主类型
        if (null != alreadyWorkingBeanList.get(position).getProjectName()) {
            // toString turns the project name into text before setText; the other three fields are
            // passed to setText as they are.
            mainStoreAlreadyViewHolder.owner_type.setText(alreadyWorkingBeanList.get(position).getProjectName().toString());
        } else {
            mainStoreAlreadyViewHolder.owner_type.setText("");
        }
        // 预约时间
        if (null != alreadyWorkingBeanList.get(position).getAppointedTime()) {
            mainStoreAlreadyViewHolder.owner_time.setText(alreadyWorkingBeanList.get(position).getAppointedTime());
        } else {
            mainStoreAlreadyViewHolder.owner_time.setText("");
        }
        // A new listener is set on each bind and uses the position captured at bind time, not the
        // holder's current adapter position.
        mainStoreAlreadyViewHolder.material_list_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event is posted sticky before the launch, so EventBus already holds it when
                // MaterialListActivity is created. A later tap replaces it with the job that was
                // tapped then, since EventBus keeps one sticky event per type.
                EventBus.getDefault().postSticky(new AlreadyWorkingEvent(alreadyWorkingBeanList.get(position)));
                context.startActivity(new Intent(context, MaterialListActivity.class));
            }
        });
    }

    @Override
    public int getItemCount() {
        // Throws if the constructor was given a null list.
        return alreadyWorkingBeanList.size();
    }

    /**
     * Caches the card's views so that each bind only has to set values.
     */
    class MainStoreAlreadyViewHolder extends RecyclerView.ViewHolder {
        // 业主名
        private TextView owner_name;
        // 业主地址
        private TextView owner_address;
        // 业主类型
        private TextView owner_type;
        // 预约时间
        private TextView owner_time;

        // 跳转按钮
        private RelativeLayout material_list_layout;

        public MainStoreAlreadyViewHolder(View itemView) {
            super(itemView);
            owner_name = (TextView) itemView.findViewById(R.id.owner_name);
            owner_address = (TextView) itemView.findViewById(R.id.owner_address);
            owner_type = (TextView) itemView.findViewById(R.id.owner_type);
            owner_time = (TextView) itemView.findViewById(R.id.owner_time);
            // This adapter is the only one that binds material_list_layout;
            // MainStoreWorkingAdapter inflates the same card but leaves this area unbound.
            material_list_layout = (RelativeLayout) itemView.findViewById(R.id.material_list_layout);
        }
    }
}

/*
 * Shows each worker's avatar, name, days worked and an amount field for entering their pay. The
 * constructor scans the list once: if any worker already has a positive payment, isEdit is set and
 * every amount field is disabled. Each change to a field is posted to the handler as message 1 and
 * trimmed to two decimals. Typed text is not written back into the Worker objects.
 */
package com.calravio.worker.leader.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.beldaria.library.network.image.ShowNetImgUtil;
import com.calravio.worker.R;
import com.calravio.worker.common.model.Worker;
import com.calravio.worker.util.BaseViewHolder;
import com.calravio.worker.widget.RoundedImageView;

import java.util.List;

/**
 * 功能描述:工费录入
 */
public class WorkerRoutingAdapter extends  BaseAdapter {

    private List<Worker> lists;
    private Context context;
    private Handler refreshHandler;
    private boolean isEdit = false;

    public WorkerRoutingAdapter(Context context, List<Worker> lists,Handler handler) {
        this.context = context;
        this.lists = lists;
        refreshHandler = handler;

        if(lists!=null&&lists.size()>0){
            for(Worker worker:lists){
                if(!TextUtils.isEmpty(worker.payment)){
                    // A payment that isn't a number makes parseDouble throw here. "0" or "0.00"
                    // does not set isEdit.
                    if(Double.parseDouble(worker.payment)>0.0){
                        isEdit = true;
                    }
                }
            }
        }
    }
    

    @Override
    public int getCount() {
        return lists.size();
    }

    @Override
    public Object getItem(int position) {
        return lists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row keeps the watcher it got when it was made, so each field has one.
        boolean isNewView = convertView == null;
        if (convertView == null) {
        convertView = LayoutInflater.from(context).inflate(R.layout.worder_routing_item, parent, false);
        }
        RoundedImageView iv = BaseViewHolder.get(convertView,R.id.icon_iv);
        TextView nameTv = BaseViewHolder.get(convertView,R.id.name_tv);
        TextView dayTv = BaseViewHolder.get(convertView,R.id.dayCountTv);
        EditText et = BaseViewHolder.get(convertView, R.id.money);
        if(isEdit){
            et.setEnabled(false);
        }else{
            et.setEnabled(true);
        }
        Worker worker = lists.get(position);
        if(worker!=null){
            if(!TextUtils.isEmpty(worker.workerPic)){
                ShowNetImgUtil.setRoundOrCircleIcon(context, worker.workerPic, iv,R.mipmap.icon_default_head, R.mipmap.icon_default_head);
            }
            nameTv.setText(worker.workerName);
            dayTv.setText("工作" + worker.dayCount+"天");
            if(!TextUtils.isEmpty(worker.payment)){
                et.setText(worker.payment);
            }else{
                // Clearing the field stops a recycled row from showing the previous worker's
                // amount.
                et.setText("");
            }
        }

        // On a recycled row the watcher is already attached, so the setText above fires it and
        // posts message 1 while binding. A new row gets its watcher only after setText, so binding
        // it posts nothing.
        if (isNewView) et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                refreshHandler.sendEmptyMessage(1);
                String temp = s.toString();
                int posDot = temp.indexOf(".");
                // No dot, or a dot in first place such as ".5", leaves the text as typed.
                if (posDot <= 0) {
                    return;
                }
                // Only the third decimal is removed per pass: "12.345" has posDot 2 and three
                // decimals, so delete(5, 6) leaves "12.34". The deletion fires this watcher again,
                // so a pasted "1.23456" is trimmed one digit at a time to "1.23", with a toast and
                // a message on each pass.
                if (temp.length() - posDot - 1 > 2) {
                    s.delete(posDot + 3, posDot + 4);
                    Toast.makeText(context, "只能保留两位小数哦", Toast.LENGTH_SHORT).show();
                }
            }
        });
        return convertView;
    }
}

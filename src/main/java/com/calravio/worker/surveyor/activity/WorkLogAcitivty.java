/*
 * Shows the construction log for one order, one day at a time. onCreate reads the day count and
 * order number from the intent extras and asks the leader service for the newest day's log.
 * fillDatas then switches between the empty and filled layouts and feeds the item list and photo
 * grid. Tapping the day selector opens a popup of days, and a choice there updates day and fetches
 * again; errorReload retries the same day after a failed request. The fields day and daycount are
 * shared state: daycount caps the selector and day picks which log to load.
 */
package com.calravio.worker.surveyor.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;

import com.beldaria.library.network.DefaultSubscriber;
import com.beldaria.library.network.RetrofitUtil;
import com.beldaria.library.network.image.ShowNetImgUtil;
import com.beldaria.library.util.LogUtil;
import com.beldaria.library.util.Utils;
import com.calravio.worker.BaseActivity;
import com.calravio.worker.GlobalConstants;
import com.calravio.worker.R;
import com.calravio.worker.leader.activity.WorkLogShowImgActivity;
import com.calravio.worker.service.LeaderService;
import com.calravio.worker.surveyor.adapter.WorkTimeAdapter;
import com.calravio.worker.surveyor.bean.WorkProcedure;
import com.calravio.worker.util.BaseViewHolder;
import com.calravio.worker.util.NumberFormat;
import com.calravio.worker.util.YSJUtil;
import com.calravio.worker.widget.MyGridView;
import com.calravio.worker.widget.MyListview;
import com.calravio.worker.widget.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class WorkLogAcitivty extends BaseActivity implements View.OnClickListener {


    @Bind(R.id.order_bottom_action_text)
    TextView goBtn;

    @Bind(R.id.pubed_time)
    TextView timeTv;

    @Bind(R.id.items_lv)
    MyListview itemsLv;

    @Bind(R.id.gv)
    MyGridView gv;

    @Bind(R.id.work_log_time_layout)
    LinearLayout selectLayout;

    @Bind(R.id.no_log_layout)
    LinearLayout noLogLayout;

    @Bind(R.id.have_log_layout)
    LinearLayout haveLogLayout;

    @Bind(R.id.day_tv)
    TextView dayTv;

    //日志
    private WorkProcedure workProcedure;

    /**
     * Order identifier sent with every log request; it is read once from the extras.
     */
    private String orderNumber;

    /**
     * Kept as a field, unlike the items adapter, so the grid click listener can read the photo URL
     * at the tapped position. It stays null until a log with a non-null picture list arrives, and
     * until then taps are ignored.
     */
    private ImagsAdapter imgsAdapter;
    //天数
    private int day;
    //天数
    private int daycount;

    // 选择类别弹出框
    private PopupWindow categoryGroupPop;
    // 弹框是否被弹出
    boolean isShowPopup = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_look_work_log);
        // Sets the title bar and click listeners first; setUpDatas then reads the extras and may
        // start a network request.
        stepView();
        setUpDatas();
    }

    private void setUpDatas() {
        if(getIntent() != null){
            // day starts equal to daycount, so the first request loads the latest day: a dayCount
            // of 5 fetches day 5 and shows it in dayTv. A missing int extra gives 0 from getInt.
            day = daycount = getIntent().getExtras().getInt("dayCount");
            orderNumber = getIntent().getExtras().getString("orderNumber");
            // Zero days means there is no log yet, so only the empty layout is shown, and getLogs
            // below returns without making a request.
            if(daycount == 0){
                noLogLayout.setVisibility(View.VISIBLE);
            }else{
                dayTv.setText("第"+NumberFormat.foematInteger(daycount)+"天");
                haveLogLayout.setVisibility(View.VISIBLE);
            }
            // Connectivity is checked before every fetch. When offline only a toast appears, and
            // the layouts keep the visibility set above.
            if (Utils.isConnectNetWork(this)) {
                getLogs();
            } else {
                showToast("无网络连接");
            }
        }

        // The grid listener opens nothing until imgsAdapter exists. A tap passes the photo URL at
        // that position to the image viewer under the common parameter key.
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                if(imgsAdapter != null){
                    String imgUrl = (String) imgsAdapter.getItem(position);
                    startActivity(new Intent(WorkLogAcitivty.this, WorkLogShowImgActivity.class).putExtra(GlobalConstants.COMMON_PARAMETER_KEY, imgUrl));
                }
            }
        });

    }

    private void stepView() {
        showBackImg();
        setBackTxt("施工日志");
        // All three views route to onClick. The bottom button closes the screen and the selector
        // opens the day popup, while the empty layout falls to the default case.
        selectLayout.setOnClickListener(this);
        goBtn.setOnClickListener(this);
        noLogLayout.setOnClickListener(this);
    }

    private void getLogs() {
        // Does nothing when the order has no days, so callers need not check daycount. Otherwise
        // it requests the log for the current day, sent as a string, together with the order
        // number.
        if(daycount != 0){
            RetrofitUtil.hull(RetrofitUtil.createService(LeaderService.class).getLogs(orderNumber,String.valueOf(day)),this).subscribe(new DefaultSubscriber<WorkProcedure>(){

                @Override
                public void onStart() {
                    super.onStart();
                    // The loading dialog shown here is hidden again in both onResponse and
                    // onFailure.
                    showLoadDialog("正在加载...");
                }

                @Override
                public void onResponse(WorkProcedure data) {
                    hideLoadDialog();
                    // A null body leaves the current views as they are; only a non-null log
                    // replaces workProcedure and redraws.
                    if (data != null) {
                        workProcedure = data;
                        fillDatas();
                    }
                }

                @Override
                public void onFailure(int code, String msg) {
                    hideLoadDialog();
                    hideLoadView();
                    showToast(msg);
                    LogUtil.d("加载信息失败:"+msg);
                    // Shows the error view that leads to errorReload, which repeats the request
                    // for the same day.
                    showLoadErrorView(GlobalConstants.ERROR_CODE, "加载信息失败, 点击重新加载~");
                }
            });
        }
    }

    private void fillDatas() {
        // An empty construction date counts as no log for the chosen day, even if items or
        // pictures are present, and hides the filled layout.
        if(TextUtils.isEmpty(workProcedure.constructionDate)){
            noLogLayout.setVisibility(View.VISIBLE);
            haveLogLayout.setVisibility(View.GONE);
        }else{
            noLogLayout.setVisibility(View.GONE);
            haveLogLayout.setVisibility(View.VISIBLE);
            timeTv.setText(YSJUtil.getDayTime(workProcedure.constructionDate));
            if( workProcedure.constructionItems != null){
                // A new adapter is built on each load, so picking another day replaces the rows
                // instead of appending to them.
                ItemsAdapter itemsAdapter = new ItemsAdapter(this, workProcedure.constructionItems);
                itemsLv.setAdapter(itemsAdapter);
            }
            if( workProcedure.constructionPics != null){
                imgsAdapter = new ImagsAdapter(this, workProcedure.constructionPics);
                gv.setAdapter(imgsAdapter);
            }
        }
    }

    @Override
    public void errorReload() {
        if (Utils.isConnectNetWork(this)) {
            getLogs();
        } else {
            showToast("无网络连接");
        }
    }


    /**
     * 选择施工天数弹出框
     *
     * @param v
     */
    public void showCategoryPop(View v) {
        // Builds a fresh list view and popup on each call. The list holds one entry per day from 1
        // to daycount, so with daycount 3 it has entries for days 1, 2 and 3 in that order.
        View mCategoryLayout = getLayoutInflater().inflate(R.layout.work_log_time_layout, null);
        ListView workTimeListView = (ListView) mCategoryLayout.findViewById(R.id.work_time_list);
        List<String> list = new ArrayList();
        for (int i = 0; i < daycount; i++) {
            list.add("第" + NumberFormat.foematInteger(i+1) + "天");
        }
        WorkTimeAdapter categoryListAdapter = new WorkTimeAdapter(this, list);
        workTimeListView.setAdapter(categoryListAdapter);
        // Dims the activity window while the popup is open; the dismiss listener below restores
        // full opacity.
        backgroundAlpha(0.8f);
        workTimeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // List positions start at zero while days start at 1, so tapping the third entry
                // (position 2) loads day 3.
                day = i + 1;
                dayTv.setText("第" + NumberFormat.foematInteger(day) + "天");
                if (Utils.isConnectNetWork(WorkLogAcitivty.this)) {
                    getLogs();
                } else {
                    showToast("无网络连接");
                }
                // Closes the popup after starting the request, which fires the dismiss listener
                // that resets the alpha and isShowPopup.
                if (categoryGroupPop != null && categoryGroupPop.isShowing()) {
                    categoryGroupPop.dismiss();
                }
            }
        });

        ColorDrawable cd = new ColorDrawable(getResources().getColor(R.color.white));
        categoryGroupPop = new PopupWindow(WorkLogAcitivty.this);
        categoryGroupPop.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        categoryGroupPop.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        categoryGroupPop.setBackgroundDrawable(cd);
        categoryGroupPop.setContentView(mCategoryLayout);
        categoryGroupPop.setAnimationStyle(R.style.WorkTimePopAnimation);
        // Focusable plus outside-touchable lets a tap outside the popup or the back key close it,
        // and closing it also runs the dismiss listener.
        categoryGroupPop.setFocusable(true);
        categoryGroupPop.setOutsideTouchable(true);
        // Anchors the popup directly below the view passed in, which onClick gives as
        // selectLayout.
        categoryGroupPop.showAsDropDown(v);

        isShowPopup = true;

        categoryGroupPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
                backgroundAlpha(1f);
                isShowPopup = false;
            }
        });
    }

    // 隐藏弹出框
    public void dismiss() {
        // The null check covers calls made before any popup was created.
        if (categoryGroupPop != null && categoryGroupPop.isShowing()) {
            categoryGroupPop.dismiss();
        }
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha) {
        // Changes the alpha of the whole activity window, so values below 1 make everything behind
        // the popup translucent and 1 restores it.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.order_bottom_action_text:
                finish();
                break;
            case R.id.work_log_time_layout:
                // The selector does nothing when there are no days, the same rule getLogs follows.
                if(daycount != 0){
                    showCategoryPop(selectLayout);
                }
                break;
            default:
                break;
        }
    }




    /**
     * Grid adapter for the log's photo URLs; each cell is sized as a square so four fit across the
     * screen.
     */
    class ImagsAdapter extends BaseAdapter {

        private List<String> list;
        private Context mContext;
        private int width;
        public ImagsAdapter(Context context, List<String> list) {
            this.list = list;
            mContext = context;
            // Cell side in pixels is the screen width minus dip2px of 32 and of 48, divided by
            // four columns. With a width of 1080 and dip2px giving 96 and 144, each cell is (1080
            // - 96 - 144) / 4 = 210.
            width = (Utils.getScreenWidth(mContext) - Utils.dip2px(mContext,16+16)- Utils.dip2px(mContext,12*4))/4;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Reuses the recycled row when one is given and inflates only otherwise;
            // BaseViewHolder.get then finds the image view in either.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.surveyor_workprocedure_item_layout, parent, false);
            }
            RoundedImageView iv = BaseViewHolder.get(convertView, R.id.icon_iv);
            // Sizes are set again on every call, so recycled cells also get the square size
            // computed in the constructor.
            initImageViewParams(iv);

            String imgUrl = list.get(position);
            // An empty URL skips loading. Otherwise the image loads with the same default icon
            // passed for both fallback images.
            if (!TextUtils.isEmpty(imgUrl)) {
                ShowNetImgUtil.setRoundOrCircleIcon(mContext,imgUrl,iv,R.mipmap.icon_default_head,R.mipmap.icon_default_head);
            }

            return convertView;
        }


        private void initImageViewParams(RoundedImageView iv) {
            // The cast requires the image's parent in the item layout to be a LinearLayout; any
            // other parent would throw ClassCastException here.
            LinearLayout.LayoutParams ivParams = (LinearLayout.LayoutParams) iv.getLayoutParams();
            ivParams.width = width;
            ivParams.height = width;
            iv.setLayoutParams(ivParams);
        }

    }



    /**
     * Shows each construction item string as one row title; a new one is built for each loaded
     * log.
     */
    class ItemsAdapter extends BaseAdapter {

        private List<String> list;
        private Context mContext;
        public ItemsAdapter(Context context, List<String> list) {
            this.list = list;
            mContext = context;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.work_items_layout, parent, false);
            }

            //初始化数据
            TextView titleTv = BaseViewHolder.get(convertView, R.id.title);
            String title = list.get(position);
            // A null or empty title leaves the text view unchanged.
            if(!TextUtils.isEmpty(title)){
                titleTv.setText(title);
            }

            return convertView;
        }

    }


}

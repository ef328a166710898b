/*
 * Shows and edits the construction log for one day of an order, and books the completion
 * acceptance. onCreate wires the views and reads the day count, order number and status from the
 * intent; for a day above zero, getLogs fetches that day's log. fillDatas then either shows a
 * saved log read-only with an edit action, or, when the log has no date, calls getProcedures,
 * whose result setItems turns into tappable procedure tags. Uploaded photo URLs go into imgs, a
 * list shared with WokerAdapter, which appends an empty add tile to it. pics and itemSb hold the
 * comma-joined values that postLogs or updateLogs send, after which the day is reloaded, and the
 * day popup clears this shared state before another day loads.
 */
package com.calravio.worker.leader.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.bigkoo.pickerview.TimePickerView;
import com.beldaria.library.network.BaseResponse;
import com.beldaria.library.network.DefaultSubscriber;
import com.beldaria.library.network.RetrofitUtil;
import com.beldaria.library.network.UploadResponse;
import com.beldaria.library.network.image.ShowNetImgUtil;
import com.beldaria.library.util.LogUtil;
import com.beldaria.library.util.Utils;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.calravio.worker.BaseActivity;
import com.calravio.worker.GlobalConstants;
import com.calravio.worker.R;
import com.calravio.worker.leader.OrderFragment;
import com.calravio.worker.leader.bean.LeaderOrderType;
import com.calravio.worker.service.LeaderService;
import com.calravio.worker.service.SurveyorService;
import com.calravio.worker.surveyor.adapter.WorkTimeAdapter;
import com.calravio.worker.surveyor.bean.WorkProcedure;
import com.calravio.worker.util.ActivityManagerUtil;
import com.calravio.worker.util.BaseViewHolder;
import com.calravio.worker.util.NumberFormat;
import com.calravio.worker.util.YSJUtil;
import com.calravio.worker.widget.MenuDialog;
import com.calravio.worker.widget.MyDialog;
import com.calravio.worker.widget.RoundedImageView;
import com.calravio.worker.widget.TVFlowLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Handles clicks on the two date fields itself. The day header uses the separate onClickListener
 * field, and most other views get their own anonymous listeners.
 */
public class LeaderWorkLogAcitivty extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.work_log_time_layout)
    View work_log_time_layout;
    @Bind(R.id.flow_layout)
    TVFlowLayout flowLayout;
    @Bind(R.id.arrow_layout)
    RelativeLayout arrowLayout;
    @Bind(R.id.arrow)
    ImageView arrowIv;
    @Bind(R.id.gv)
    GridView gv;
    @Bind(R.id.add_gv)
    GridView addGv;
    @Bind(R.id.appoint_time)
    TextView appointTimeTv;
    @Bind(R.id.add)
    ImageView addIv;
    @Bind(R.id.order_bottom_action_text)
    TextView bottomActionBtn;
    @Bind(R.id.work_items)
    EditText workItems;
    @Bind(R.id.select_timeTV)
    TextView selectTv;
    @Bind(R.id.pubed_time)
    TextView pubedTimeTv;
    @Bind(R.id.surveyor_items_layout)
    LinearLayout work_add_layout;
    @Bind(R.id.work_default_items_layout)
    LinearLayout work_default_layout;
    @Bind(R.id.work_default_items_tv)
    EditText defautItemsTv;
    @Bind(R.id.day_tv)
    TextView dayTv;
    @Bind(R.id.no_log_layout)
    LinearLayout noLogLayout;
    @Bind(R.id.have_log_layout)
    LinearLayout haveLogLayout;
    @Bind(R.id.stayCheck_tv)
    TextView stayCheckTv;
    /**
     * Full height of the tag layout's content, as last reported by its size callback; used when
     * the tags are expanded.
     */
    private int tHeight;
    /**
     * Height of one row of tags, used when collapsed. It stays zero until the first report, which
     * MyAsync checks before using it.
     */
    private int rHeight;
    /**
     * True while the tags are expanded to tHeight; only the arrow click flips it.
     */
    private boolean isOpenArrow;
    private PopupWindow categoryGroupPop;
    /**
     * Set when the day popup is shown and cleared by its dismiss listener.
     */
    boolean isShowPopup;
    /**
     * Number of days the popup offers, fixed from the intent. day changes as the user picks a day;
     * daycount does not.
     */
    private int daycount;
    private WokerAdapter workAdapter;
    /**
     * Either "add", where an uploaded photo is appended before the add tile, or "update", where it
     * replaces the entry at picPos. The upload callback reads it.
     */
    private String takePicType = "add";
    /**
     * Index in imgs of the photo being replaced; only meaningful while takePicType is "update".
     */
    private int picPos = -1;
    /**
     * Last log returned by getLogs. fillDatas and setItems read its fields, so setItems relies on
     * getLogs having succeeded first.
     */
    private WorkProcedure workProcedure;
    private ImagsAdapter picsAdapter;
    /**
     * True after the edit action on a saved log. The confirm button then calls updateLogs instead
     * of postLogs, and fillDatas keeps the picked dateTime.
     */
    private boolean isEdit = false;
    private List<WorkProcedure> workProducedures;
    /**
     * Photo URLs of the form. The same list object is held by WokerAdapter, which appends an empty
     * string as the add tile, so the list can end with a "" entry.
     */
    private List<String> imgs = new ArrayList<String>();
    /**
     * Selected items as "name:content" strings; they are joined into itemSb.
     */
    private List<String> items = new ArrayList<String>();
    /**
     * Comma-joined photo URLs without the empty tile, e.g. [a, b, ""] gives "a,b". Both submit
     * methods refuse to send while it is empty.
     */
    private String pics;
    /**
     * Comma-joined selected items, shown in workItems and sent as constructionItems.
     */
    private String itemSb;
    /**
     * Server id of the saved log, set by fillDatas; only updateLogs sends it.
     */
    private String id;
    /**
     * Lets WokerAdapter.refresh append the add tile once. It is set back to true before each
     * submit or day change so that the next refresh appends the tile again.
     */
    private boolean isInitEdit = true;
    private String orderNumber;
    private String orderStatus;
    /**
     * Day currently shown, counted from 1; it is also the day sent to getLogs.
     */
    private int day;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leader_work_log);
        // stepView and setUpDatas both use the bound view fields. takePhoto is created last, and
        // it is needed later by the photo menu, onSaveInstanceState and onActivityResult.
        stepView();
        setUpDatas();
        initPhotoChoose(savedInstanceState);
    }

    private void setUpDatas(){
        if (getIntent() != null) {
            appointTimeTv.setText("预约竣工验收");
            // The screen opens on the last day. For example, dayCount 3 opens day 3, and the popup
            // lists days 1 to 3.
            daycount = day = getIntent().getExtras().getInt("dayCount");
            orderNumber = getIntent().getExtras().getString("orderNumber");
            orderStatus = getIntent().getExtras().getString("orderStatus");
            LogUtil.e("status"+orderStatus);
            // The status banner shows only for the StayCheck status; fillDatas also locks the
            // saved date for that status.
            if (LeaderOrderType.StayCheck.type.equals(orderStatus)) {
                stayCheckTv.setVisibility(View.VISIBLE);
            }
            // Zero days means there is no log to show: only the empty layout is visible and
            // nothing is fetched.
            if (day == 0) {
                haveLogLayout.setVisibility(View.GONE);
                noLogLayout.setVisibility(View.VISIBLE);
                noLogLayout.setOnClickListener(this);
            }else {
                haveLogLayout.setVisibility(View.VISIBLE);
                noLogLayout.setVisibility(View.GONE);
                // Without an order number no log is fetched and the day label stays unset.
                if (!TextUtils.isEmpty(orderNumber)) {
                    dayTv.setText("第"+ NumberFormat.foematInteger(day)+"天");
                    getLogs();
                }
            }
            flowLayout.setGetSizeInterface(new TVFlowLayout.GetSizeInterface() {
                @Override
                public void getSize(int totalHeight, int rowHeight) {
                    // TVFlowLayout reports its measured heights here, and non-positive reports are
                    // ignored. Content of one row or less hides the arrow; otherwise the height is
                    // set to full or to one row, depending on isOpenArrow.
                    if (totalHeight > 0 && rowHeight > 0) {
                        tHeight = totalHeight;
                        rHeight = rowHeight;
                        if (totalHeight <= rowHeight) {
                            arrowLayout.setVisibility(View.GONE);
                        }else {
                            arrowLayout.setVisibility(View.VISIBLE);
                            if (isOpenArrow) {
                                setFlowLayoutHeight(tHeight);
                            }else {
                                setFlowLayoutHeight(rHeight);
                            }
                        }
                    }
                }
            });
            flowLayout.setHorizontalSpacing(Utils.dip2px(this,8));
            flowLayout.setVerticalSpacing(Utils.dip2px(this,8));
            arrowLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Toggles between collapsed (rHeight with arrow_down) and expanded (tHeight
                    // with arrow_up).
                    if (isOpenArrow) {
                        arrowIv.setImageResource(R.mipmap.arrow_down);
                        setFlowLayoutHeight(rHeight);
                        isOpenArrow = false;
                    }else{
                        arrowIv.setImageResource(R.mipmap.arrow_up);
                        setFlowLayoutHeight(tHeight);
                        isOpenArrow = true;
                    }
                }
            });
            addGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The last cell is the add tile, which has its own listener in WokerAdapter,
                    // so only photo cells start a replacement. For example, with imgs [a, b, ""],
                    // tapping position 1 replaces b.
                    if (imgs != null && imgs.size() > 0) {
                        if (position != imgs.size()-1) {
                            picPos = position;
                            takePicType = "update";
                            showTakePhotoSelectMenu();
                        }
                    }

                }
            });
            //查看大图
            gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // picsAdapter exists only after a saved log was loaded; before that, taps do
                    // nothing.
                    if (picsAdapter != null) {
                        String imgUrl = (String) picsAdapter.getItem(position);
                        startActivity(new Intent(LeaderWorkLogAcitivty.this,WorkLogShowImgActivity.class)
                                .putExtra(GlobalConstants.COMMON_PARAMETER_KEY,imgUrl));
                    }

                }
            });

            // The adapter appends the add tile to imgs itself, so an empty imgs becomes [""] here.
            workAdapter = new WokerAdapter(this, imgs);
            addGv.setAdapter(workAdapter);
        }
    }

    /**
     * 初始化施工项目和图片数据
     */
    private void setItems() {
        // Switches to the editable form and builds one tag per procedure. A tag starts selected
        // when any saved item contains its name, and tapping a tag toggles it in items and
        // rebuilds itemSb.
        gv.setVisibility(View.GONE);
        addGv.setVisibility(View.VISIBLE);
        // The separate add icon appears only for a new log whose photo list is completely empty.
        if (!isEdit && imgs.size() == 0) addIv.setVisibility(View.VISIBLE);
        pubedTimeTv.setVisibility(View.GONE);
        bottomActionBtn.setText("确定");
        work_add_layout.setVisibility(View.VISIBLE);
        work_default_layout.setVisibility(View.GONE);
        bottomActionBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Re-arms isInitEdit so that the grid refresh of the next edit appends its add
                // tile again.
                isInitEdit = true;
                if (!isEdit) {
                    postLogs();
                }else{
                    updateLogs();
                }
            }
        });
        // Tags are rebuilt from scratch, so calling setItems again, which each edit does through
        // getProcedures, does not duplicate them.
        if (workProducedures != null && workProducedures.size() > 0) {
            if (flowLayout != null) {
                if (flowLayout.getChildCount() > 0) flowLayout.removeAllViews();
            }
            for (int i = 0; i < workProducedures.size(); i++) {
                View flowItemLayout = View.inflate(this, R.layout.flow_item_layout, null);
                TextView tv = (TextView) flowItemLayout.findViewById(R.id.name);
                tv.setText(workProducedures.get(i).procedureName);
                final ImageView iv = (ImageView) flowItemLayout.findViewById(R.id.select_iv);
                // Reads workProcedure from getLogs. Matching is by substring, so a saved item
                // "A:x" marks the tag named A.
                if (workProcedure.constructionItems != null && workProcedure.constructionItems.size() > 0) {
                    for (int j = 0; j < workProcedure.constructionItems.size(); j++) {
                        if (workProcedure.constructionItems.get(j).contains(workProducedures.get(i).procedureName)) {
                            iv.setVisibility(View.VISIBLE);
                        }
                    }
                }

                // Copy of i for the click listener, which needs an effectively final value.
                final int finalI = i;
                flowItemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The visibility of the check icon is the tag's selected state.
                        if (!iv.isShown()) {
                            iv.setVisibility(View.VISIBLE);
                            // Entries take the form name:content; for example, selecting tag A
                            // with content x adds "A:x".
                            items.add(workProducedures.get(finalI).procedureName+":"+workProducedures.get(finalI).procedureContent);
                            if(items.size() > 0){
                                StringBuffer sb = new StringBuffer();
                                for (String item : items) {
                                    sb.append(item).append(",");
                                }
                                // Drops the trailing comma, so items [A:x, B:y] give "A:x,B:y".
                                itemSb = sb.substring(0, sb.length()-1);
                            }
                            workItems.setText(itemSb);
                        }else{
                            if(items.size() > 0){
                                for (int i = 0; i < items.size(); i++) {
                                    // Removal matches the tag's visible name as a substring of
                                    // each entry.
                                    if (items.get(i).contains(tv.getText().toString())) {
                                        items.remove(i);
                                    }
                                }
                            }
                            if(items.size() > 0){
                                StringBuffer sb = new StringBuffer();
                                for (String item : items) {
                                    sb.append(item).append(",");
                                }
                                itemSb = sb.substring(0, sb.length()-1);
                            }else {
                                // Empty when nothing is selected; both submit methods then refuse
                                // to send.
                                itemSb = "";
                            }
                            workItems.setText(itemSb);
                            iv.setVisibility(View.GONE);
                        }
                    }
                });
                flowLayout.addView(flowItemLayout);
            }
            // Posts a task that does no work, so that the collapse to one row runs after the new
            // tags have been added (see MyAsync).
            new MyAsync().execute();
        }

    }

    /**
     * 隐藏显示流式布局
     */
    private void setFlowLayoutHeight(int height){
        // Assumes the tag layout sits in a LinearLayout, because its params are cast to that type.
        // The width is pinned to the measured width so that only the height changes.
        LinearLayout.LayoutParams parms = (LinearLayout.LayoutParams) flowLayout.getLayoutParams();
        if (parms != null) {
            parms.height = height;
            parms.width = flowLayout.getMeasuredWidth();
            flowLayout.setLayoutParams(parms);
        }
    }
    /**
     * Sets the title and the click handlers that exist before any data arrives. The add icon opens
     * the photo menu with the current takePicType, which starts as "add".
     */
    private void stepView() {
        showBackImg();
        setBackTxt("施工日志");
        selectTv.setOnClickListener(this);
        pubedTimeTv.setOnClickListener(this);
        appointTimeTv.setOnClickListener(this);
        work_log_time_layout.setOnClickListener(onClickListener);
        addIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showTakePhotoSelectMenu();
            }
        });

    }

    /**
     * 获取施工项目
     */
    private void getProcedures(){
        // Loads the procedure list. On success its data list becomes workProducedures and setItems
        // builds the form; a null response or null list leaves the screen unchanged.
        RetrofitUtil.hull(RetrofitUtil.createService(SurveyorService.class).getProcedures(),this)
                .subscribe(new DefaultSubscriber<WorkProcedure>(){
                    @Override
                    public void onStart() {
                        super.onStart();
                        showLoadDialog("正在加载...");
                    }

                    @Override
                    public void onResponse(WorkProcedure data) {
                        hideLoadDialog();
                        if (data != null) {
                            workProducedures = data.data;
                            if ( workProducedures != null) {
                                setItems();
                            }
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        hideLoadDialog();
                        hideLoadView();
                        showToast(msg);
                        LogUtil.d("加载信息失败:" + msg);
                        showLoadErrorView(GlobalConstants.ERROR_CODE, "加载订单信息失败, 点击重新加载~");
                    }
                });
    }

    /**
     * 获取施工日志
     */
    private void getLogs(){
        // Fetches the log for the current day. The response replaces workProcedure, and fillDatas
        // chooses between the saved view and the new-entry form; a null response changes nothing.
        RetrofitUtil.hull(RetrofitUtil.createService(LeaderService.class)
                .getLogs(orderNumber,String.valueOf(day)),this).subscribe(new DefaultSubscriber<WorkProcedure>(){
            @Override
            public void onStart() {
                super.onStart();
                showLoadDialog("正在加载...");
            }

            @Override
            public void onResponse(WorkProcedure data) {
                hideLoadDialog();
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
                LogUtil.d("加载信息失败:" + msg);
                showLoadErrorView(GlobalConstants.ERROR_CODE, "加载信息失败, 点击重新加载~");
            }
        });

    }

    /**
     * 向后台提交数据
     */
    private void postLogs(){
        // Checks date, items and photos in that order and reports only the first one missing. On
        // success it reloads the day through getLogs, which then shows the saved log.
        if (TextUtils.isEmpty(dateTime)) {
            showToast("请选择施工时间");
        }else if (TextUtils.isEmpty(itemSb)) {
            showToast("请选择施工项目");
        }else if (TextUtils.isEmpty(pics)) {
            showToast("请至少上传一张施工照片");
        }else{
            Map<String, String> params = new HashMap<>();
            params.put("constructionItems",itemSb);
            params.put("constructionPics",pics);
            // dateTime is epoch milliseconds as text, set either by the picker or from the loaded
            // log in fillDatas.
            params.put("constructionDate",dateTime);
            params.put("orderNumber",orderNumber);
            LogUtil.e("params=="+params);
            RetrofitUtil.hull(RetrofitUtil.createService(LeaderService.class).
                    putLogs(params),this).subscribe(new DefaultSubscriber<BaseResponse>(){
                @Override
                public void onStart() {
                    super.onStart();
                    showLoadDialog("正在加载...");
                }

                @Override
                public void onResponse(BaseResponse data) {
                    hideLoadDialog();
                    showToast("提交成功");
                    getLogs();
                }

                @Override
                public void onFailure(int code, String msg) {
                    hideLoadDialog();
                    hideLoadView();
                    showToast(msg);
                    LogUtil.d("加载信息失败:" + msg);
                    showLoadErrorView(GlobalConstants.ERROR_CODE, "加载信息失败, 点击重新加载~");
                }
            });

        }
    }

    private void updateLogs(){
        // Applies the same checks and fields as postLogs, plus the log id from fillDatas. It is
        // also called from the date dialog, where dateTime holds the newly picked time.
        if (TextUtils.isEmpty(dateTime)) {
            showToast("请选择施工时间");
        }else if (TextUtils.isEmpty(itemSb)) {
            showToast("请选择施工项目");
        }else if (TextUtils.isEmpty(pics)) {
            showToast("请至少上传一张施工照片");
        }else{
            Map<String, String> params = new HashMap<>();
            LogUtil.e("postid="+id);
            params.put("id", id);
            params.put("constructionItems",itemSb);
            params.put("constructionPics",pics);
            params.put("constructionDate",dateTime);
            params.put("orderNumber",orderNumber);
            LogUtil.e("params=="+params);
            RetrofitUtil.hull(RetrofitUtil.createService(LeaderService.class).
                    updateLogs(params),this).subscribe(new DefaultSubscriber<BaseResponse>(){
                @Override
                public void onStart() {
                    super.onStart();
                    showLoadDialog("正在加载...");
                }

                @Override
                public void onResponse(BaseResponse data) {
                    hideLoadDialog();
                    showToast("提交成功");
                    getLogs();
                }

                @Override
                public void onFailure(int code, String msg) {
                    hideLoadDialog();
                    hideLoadView();
                    showToast(msg);
                    LogUtil.d("加载信息失败:" + msg);
                    showLoadErrorView(GlobalConstants.ERROR_CODE, "加载信息失败, 点击重新加载~");
                }
            });

        }
    }

    /**
     * Listener for the day header only; its single case opens the day popup under the header.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.work_log_time_layout:
                    showCategoryPop(v);
                    break;
            }
        }
    };

    /**
     * 下拉框弹出
     */
    public void showCategoryPop(View anchorView) {
        // Builds a new day list and popup each time it is called; categoryGroupPop keeps the
        // latest one so that dismiss and the item click can close it.
        View categoryLayout = getLayoutInflater().inflate(R.layout.work_log_time_layout, null);
        ListView listView = (ListView) categoryLayout.findViewById(R.id.work_time_list);
        List<String> list = new ArrayList<>();
        // One row per day, labelled 1 to daycount. For example, daycount 3 gives three rows, and
        // row i stands for day i + 1.
        for (int i = 0; i < daycount; i++){
            list.add("第"+NumberFormat.foematInteger(i+1)+"天");
        }
        WorkTimeAdapter categoryListAdapter = new WorkTimeAdapter(this, list);
        listView.setAdapter(categoryListAdapter);

        // Dims the window while the popup shows; the dismiss listener restores alpha 1.
        backgroundAlpha(0.8f);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                isInitEdit = true;
                // List position i is day i + 1. Resetting isInitEdit makes the next grid refresh
                // append its placeholder again. The form, photos and log id of the day shown
                // before are cleared, so none of them is sent for this day.
                isEdit = false;
                id = dateTime = pics = itemSb = null;
                // items and imgs get new lists rather than being cleared, because after an edit
                // they can be the saved log's own lists, and clearing them would empty
                // workProcedure too.
                items = new ArrayList<String>();
                imgs = new ArrayList<String>();
                workAdapter = new WokerAdapter(LeaderWorkLogAcitivty.this, imgs);
                addGv.setAdapter(workAdapter);
                selectTv.setText("");
                selectTv.setEnabled(true);
                workItems.setText("");
                day = i + 1;
                dayTv.setText("第"+NumberFormat.foematInteger(day)+"天");
                getLogs();
                if (categoryGroupPop != null && categoryGroupPop.isShowing()) {
                    categoryGroupPop.dismiss();
                }
            }
        });
        // A background drawable is set so that outside touches, enabled below, can close the
        // popup.
        ColorDrawable drawable = new ColorDrawable(getResources().getColor(R.color.white));
        categoryGroupPop = new PopupWindow(this);
        categoryGroupPop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        categoryGroupPop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        categoryGroupPop.setBackgroundDrawable(drawable);
        categoryGroupPop.setContentView(categoryLayout);
        categoryGroupPop.setAnimationStyle(R.style.WorkTimePopAnimation);
        // Focusable so that back presses and outside touches go to the popup rather than to the
        // screen.
        categoryGroupPop.setFocusable(true);
        categoryGroupPop.setOutsideTouchable(true);
        categoryGroupPop.showAsDropDown(anchorView);

        isShowPopup = true;

        categoryGroupPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
                isShowPopup = false;
            }
        });
    }

    /**
     * 关闭施工天数下拉框
     */
    public void dismiss() {
        // Closes the day popup if one is showing; otherwise it does nothing.
        if (categoryGroupPop != null && categoryGroupPop.isShowing()) {
            categoryGroupPop.dismiss();
        }
    }

    /**
     * 设置PopupWindow显示时阴影效果
     */
    public void backgroundAlpha(float bgAlpha) {
        // The alpha applies to the whole window: 0.8 dims it while the popup shows, and 1 restores
        // it. The header is repainted white each time.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
        work_log_time_layout.setBackgroundResource(R.color.white);
    }

    @Override
    public void onClick(View view) {
        // Only the two date ids have cases here; other views registered with this listener, such
        // as pubed_time or no_log_layout, do nothing.
        switch (view.getId()) {
            case R.id.select_timeTV:
                // An empty from means the picker only sets dateTime and this label, without
                // reopening a dialog.
                initPickerView(selectTv,"");
                break;
            case R.id.appoint_time:
                appointDialog();
                break;
        }
    }
    /**
     * Kept in a field because the picker callback reopens it and appointTime closes it.
     */
    MyDialog appointDialog;
    public void appointDialog(){
        // Asks for the acceptance time. Tapping the time hides the dialog and opens the picker,
        // whose selection shows the same dialog again; OK needs a chosen time before it calls
        // appointTime.
        appointDialog = new MyDialog(this,R.style.CustomAlertDialog,R.layout.appoint_dialog_layout);
        appointDialog.setCanceledOnTouchOutside(false);
        appointDialog.showDailog();
        final TextView timeTv = (TextView) appointDialog.findViewById(R.id.timeTv);
        Button okBtn = (Button) appointDialog.findViewById(R.id.ok_btn);
        Button cancelBtn = (Button) appointDialog.findViewById(R.id.cancel_btn);
        timeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                appointDialog.dismiss();
                initPickerView(timeTv,"appoint");
            }
        });
        okBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The check reads the label, but appointTime sends dateTime, which holds the last
                // time picked in any picker.
                if (TextUtils.isEmpty(timeTv.getText().toString())) {
                    showToast("请选择预约时间");
                }else {
                    appointTime();
                }
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                appointDialog.dismiss();
            }
        });
    }
    /**
     * Kept in a field because the picker callback reopens it.
     */
    MyDialog updateDialog;
    public void updateDialog(){
        // Changes the date of a saved log using the same picker round trip as appointDialog, with
        // from set to "update". OK then calls updateLogs with the new dateTime and the fields
        // filled in by fillDatas.
        updateDialog = new MyDialog(this,R.style.CustomAlertDialog,R.layout.updatetime_dialog_layout);
        updateDialog.setCanceledOnTouchOutside(false);
        updateDialog.showDailog();
        final TextView timeTv = (TextView) updateDialog.findViewById(R.id.timeTv);
        Button okBtn = (Button) updateDialog.findViewById(R.id.ok_btn);
        Button cancelBtn = (Button) updateDialog.findViewById(R.id.cancel_btn);
        timeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateDialog.dismiss();
                initPickerView(timeTv,"update");
            }
        });
        okBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(timeTv.getText().toString())) {
                    showToast("请选择施工时间");
                }else {
                    updateLogs();
                    updateDialog.dismiss();
                }

            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                updateDialog.dismiss();
            }
        });
    }
    TimePickerView pvTime;
    /**
     * Last picked or loaded date as epoch milliseconds text; shared by the log date and the
     * appointment time.
     */
    private String dateTime;
    /**
     * 时间选择器
     */
    private void initPickerView(final TextView tv,final String from) {
        // Creates a new picker on each call, starting at the current time. The choice is stored in
        // dateTime, shown in tv as formatted by YSJUtil, and from selects which dialog reopens.
        pvTime = new TimePickerView(this, TimePickerView.Type.ALL);
        pvTime.setTime(new Date());
        pvTime.setCyclic(false);
        pvTime.setCancelable(true);
        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                dateTime = String.valueOf(date.getTime());
                tv.setText(YSJUtil.getDayTime(dateTime));
                if ("appoint".equals(from)) {
                    appointDialog.show();
                }else if ("update".equals(from)) {
                    updateDialog.show();
                }

            }
        });
        pvTime.show();
    }

    /**
     * 预约时间
     */
    private void appointTime(){
        // Books the acceptance for dateTime. On success it closes the dialog, sets OrderFragment's
        // static page index to 2, calls ActivityManagerUtil's exit and finishes this screen.
        Map<String, String> params = new HashMap<>();
        params.put("acceptanceDate", dateTime);
        params.put("orderNumber", orderNumber);
        RetrofitUtil.hull(RetrofitUtil.createService(LeaderService.class).appointTime(params),this).subscribe(new DefaultSubscriber<BaseResponse>(){
            @Override
            public void onStart() {
                super.onStart();
                showLoadDialog("正在加载...");
            }

            @Override
            public void onResponse(BaseResponse data) {
                hideLoadDialog();
                showToast("预约成功");
                if (appointDialog!= null) {
                    appointDialog.dismiss();
                }
                OrderFragment.viewPagerPos = 2;
                ActivityManagerUtil.getInstance().exit();
                finish();
            }

            @Override
            public void onFailure(int code, String msg) {
                hideLoadDialog();
                hideLoadView();
                showToast(msg);
                LogUtil.d("加载信息失败:" + msg);
                showLoadErrorView(GlobalConstants.ERROR_CODE, "加载信息失败, 点击重新加载~");
            }
        });
    }

    /**
     * 初始化拍照选择器
     */
    private void initPhotoChoose(Bundle savedInstanceState){
        // Each photo taken or picked is uploaded, and the returned URL is added or replaces an
        // entry according to takePicType; an upload failure leaves imgs unchanged.
        takePhoto = new TakePhotoImpl(this, new TakePhoto.TakeResultListener() {
            @Override
            public void takeSuccess(String imagePath) {
                showLoadDialog("正在设置图片...");
                RetrofitUtil.upload(GlobalConstants.UPLOAD_URL, "head", imagePath)
                        .subscribe(new DefaultSubscriber<UploadResponse>() {
                            @Override
                            public void onResponse(UploadResponse data) {
                                hideLoadDialog();
                                if ("add".equals(takePicType)) {
                                    // For "add", the last entry is the add tile and is removed
                                    // before the URL is appended; fillImgDatas then builds a new
                                    // adapter that appends the tile again, so [a, ""] becomes [a,
                                    // b] and then [a, b, ""]. With eight photos the adapter drops
                                    // the tile, so no further photo can be added.
                                    if (imgs != null && imgs.size() > 0)  imgs.remove(imgs.size()-1);
                                    imgs.add(data.imgUrl);
                                    fillImgDatas();
                                }else if ("update".equals(takePicType)) {
                                    // For "update", the entry at picPos is replaced in place.
                                    // Because the list is shared, the current adapter shows the
                                    // change after notifyDataSetChanged.
                                    imgs.set(picPos, data.imgUrl);
                                    if (imgs != null && imgs.size() > 0){
                                        StringBuffer sb = new StringBuffer();
                                        // The add tile's empty placeholder is no photo.
                                        for (String item : imgs) {
                                            if (!TextUtils.isEmpty(item)) sb.append(item).append(",");
                                        }
                                        pics = sb.substring(0,sb.length()-1);
                                        if (workAdapter != null)  workAdapter.notifyDataSetChanged();
                                    }

                                }

                            }

                            @Override
                            public void onFailure(int code, String msg) {
                                hideLoadDialog();
                                showToast("头像设置失败");
                                LogUtil.d("头像设置失败:" + code + ", " + msg);
                            }
                        });
                // Shown as soon as the upload starts, before its result arrives.
                showToast("获取图片成功");
            }

            @Override
            public void takeFail(String msg) {
                showToast("获取图片失败:" + msg);
            }

            @Override
            public void takeCancel() {
                showToast("取消获取图片~");
            }
        });

        // Lets TakePhoto restore its pending capture state after the activity is recreated.
        takePhoto.onCreate(savedInstanceState);
    }

    private void fillImgDatas(){
        // Rebuilds the grid adapter, which appends the tile, and recomputes pics. An empty imgs
        // instead shows the separate add icon and leaves pics as it was.
        if (imgs.size() != 0) {
            addIv.setVisibility(View.GONE);
            workAdapter = new WokerAdapter(this, imgs);
            addGv.setAdapter(workAdapter);
            StringBuffer sb = new StringBuffer();
            // The adapter has appended its empty placeholder to imgs, which is no photo.
            for (String item : imgs) {
                if (!TextUtils.isEmpty(item)) sb.append(item).append(",");
            }
            // For example, [a, b, ""] gives "a,b".
            pics = sb.substring(0,sb.length()-1);
        }else{
            addIv.setVisibility(View.VISIBLE);
        }
    }
    /**
     * 为组件赋值
     */
    private void fillDatas(){
        // A log counts as saved only when it has a construction date; otherwise the add icon is
        // hidden and the procedure list is fetched for a new entry.
        if (!TextUtils.isEmpty(workProcedure.constructionDate)) {
            id = workProcedure.logId;
            LogUtil.e("logid1="+id);
            addIv.setVisibility(View.GONE);
            gv.setVisibility(View.VISIBLE);
            addGv.setVisibility(View.GONE);
            pubedTimeTv.setVisibility(View.VISIBLE);
            // For StayCheck the date is grey and disabled, so it cannot be changed; otherwise it
            // is green and opens updateDialog.
            if(LeaderOrderType.StayCheck.type.equals(orderStatus)) {
                pubedTimeTv.setEnabled(false);
                pubedTimeTv.setTextColor(Color.parseColor("#999999"));
            }else {
                pubedTimeTv.setEnabled(true);
                pubedTimeTv.setTextColor(Color.parseColor("#1abf51"));
            }
            bottomActionBtn.setText("返回");
            work_add_layout.setVisibility(View.GONE);
            work_default_layout.setVisibility(View.VISIBLE);
            pubedTimeTv.setText(YSJUtil.getDayTime(workProcedure.constructionDate));
            // During an edit, dateTime keeps the date just picked, so the reload after a submit
            // does not overwrite it.
            if(!isEdit) dateTime = workProcedure.constructionDate;
            pubedTimeTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    updateDialog();
                }
            });
            bottomActionBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
            if (workProcedure.constructionPics != null) {
                if (workProcedure.constructionPics.size() > 0) {
                    StringBuffer sb = new StringBuffer();
                    // Joins the saved photo URLs, so [a, b] gives "a,b" and an edit can submit
                    // unchanged photos.
                    for (String item : workProcedure.constructionPics) {
                        sb.append(item+",");
                    }
                    pics = sb.toString().substring(0,sb.toString().length()-1);
                }
                picsAdapter = new ImagsAdapter(this, workProcedure.constructionPics);
                gv.setAdapter(picsAdapter);
            }
            if (workProcedure.constructionItems != null && workProcedure.constructionItems.size()> 0) {
                    // items now shares the list from the log, so toggling tags during an edit also
                    // changes workProcedure.constructionItems.
                    items = workProcedure.constructionItems;
                    StringBuffer sb = new StringBuffer();
                    for (String item : workProcedure.constructionItems) {
                        sb.append(item + ",");
                    }
                    itemSb = sb.toString().substring(0, sb.toString().length() - 1);
                defautItemsTv.setText(itemSb);
            }
            // The edit action turns the saved view into the form. The date field is locked to the
            // saved date, the items text is prefilled, procedures are fetched so that setItems
            // shows the tags, and the saved photos go to the grid.
            setRightTxt("编辑",new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LogUtil.e("logId:"+id);
                    takePicType = "update";
                    selectTv.setText(YSJUtil.getDayTime(workProcedure.constructionDate));
                    selectTv.setEnabled(false);
                    isEdit = true;
                    workItems.setText(itemSb);
                    getProcedures();
                    work_add_layout.setVisibility(View.VISIBLE);
                    work_default_layout.setVisibility(View.GONE);
                    if (workProcedure.constructionPics != null) {
                        // imgs becomes the log's own photo list. refresh appends the add tile only
                        // while isInitEdit is true, so tapping edit twice does not add a second
                        // tile.
                        imgs =  workProcedure.constructionPics;
                        if (workAdapter != null)workAdapter.refresh(imgs);
                    }
                }
            });
        }else{
            addIv.setVisibility(View.GONE);
            getProcedures();
        }
    }
    private MenuDialog mMenuDialog;
    private TakePhoto takePhoto;
    /**
     * 显示拍照/相册选择菜单
     */
    private void showTakePhotoSelectMenu() {
        // The menu dialog is created once and reused; camera and gallery both lead to goTakePhoto.
        if (mMenuDialog == null) {
            mMenuDialog = new MenuDialog(this);
            mMenuDialog.setOnMenuClickListener(new MenuDialog.OnMenuClickListener() {
                @Override
                public void onMenuClick(int resId) {
                    switch (resId) {
                        case R.id.camera:
                            goTakePhoto(true);
                            break;
                        case R.id.gallery:
                            goTakePhoto(false);
                            break;
                    }
                }
            });
        }

        if (!mMenuDialog.isShowing()) {
            mMenuDialog.show();
        }

    }
    /**
     * 跳转到拍照/相册
     * @param isFromCamera true:拍照 false:相册
     */
    private void goTakePhoto(boolean isFromCamera) {
        // Each call gets its own timestamp-named file in a temp folder under Utils.SD_CARD_PATH,
        // and the folder is created when it is absent.
        File file = new File(Utils.SD_CARD_PATH, "/temp/" + System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        Uri imageUri = Uri.fromFile(file);
        // Compression uses a size limit of 50 * 1024 = 51200 and a pixel limit of 800, for both
        // camera and gallery.
        CompressConfig compressConfig = new CompressConfig.Builder()
                .setMaxSize(50 * 1024).setMaxPixel(800).create();

        new CropOptions.Builder().setAspectX(8)
                .setAspectY(5).setWithOwnCrop(false).create();

        if (isFromCamera) {
            takePhoto.onEnableCompress(compressConfig, true).onPickFromCapture(imageUri);
        }else {
            takePhoto.onEnableCompress(compressConfig, true).onPickFromGallery();
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // TakePhoto saves its own state alongside the activity's. takePhoto is non-null here
        // because onCreate created it.
        takePhoto.onSaveInstanceState(outState);
    }

    /**
     * The background work is empty. onPostExecute runs later on the main thread, after the flow
     * items just added, and collapses the layout to one row once rHeight is known, unless the
     * screen has been destroyed (and its views unbound) in the meantime.
     */
    class MyAsync extends AsyncTask<Void, Void, Void>{

        @Override
        protected Void doInBackground(Void... params) {
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            if (rHeight > 0 && !isDestroyed()) {
                setFlowLayoutHeight(rHeight);
            }
        }
    }

    /**
     * Editable photo grid over a list it shares with the caller. The constructor appends an empty
     * string as the add tile and drops it again if that makes exactly nine entries, so eight
     * photos fill the grid and no tile remains.
     */
    class WokerAdapter extends BaseAdapter{

        private Context mContext;
        private List<String> list = new ArrayList<>();
        /**
         * True when the tile was dropped; every cell is then a photo.
         */
        private boolean isCompleted;
        private int width;
        public WokerAdapter(Context context,List<String> list) {
            this.list = list;
            if (list != null) {
                this.list.add("");
                if (this.list.size() == 9) {
                    isCompleted = true;
                    this.list.remove(this.list.size()-1);
                }else {
                    isCompleted = false;
                }

            }

            mContext = context;
            // Cell side is the screen width minus 32 dp and 48 dp, split four ways. For example, a
            // 1080 px screen at 3x density gives (1080 - 96 - 144) / 4 = 210 px.
            width = (Utils.getScreenWidth(mContext) - Utils.dip2px(mContext,32) - Utils.dip2px(mContext,48))/4;

        }

        /**
         * 用于异步获取图片后刷新UI
         */
        public void refresh(List<String> list){
            // Takes the given list as its own without copying it, and appends the tile only while
            // isInitEdit is true, then clears that flag.
            this.list = list;
            if (isInitEdit) {
                this.list.add("");
                isInitEdit = false;
            }
            notifyDataSetChanged();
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

        private void initImageViewParams(RoundedImageView iv){
            LinearLayout.LayoutParams ivParams = (LinearLayout.LayoutParams) iv.getLayoutParams();
            // Cells are square, with the side computed in the constructor.
            ivParams.width = width;
            ivParams.height = width;
            iv.setLayoutParams(ivParams);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Recycled cells are reused, so the size and image are set again on every call.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.surveyor_workprocedure_item_layout, parent, false);
            }
            RoundedImageView iconIv = BaseViewHolder.get(convertView, R.id.icon_iv);
            initImageViewParams(iconIv);

            String imgUrl = list.get(position);

            if (imgUrl != null && list.size() > 0) {
                // Every cell but the last loads its URL with rounded corners. Unless isCompleted
                // is set, the last cell is the add tile, with square corners and a click that sets
                // takePicType to "add".
                if (!isCompleted) {
                    if (position != list.size()-1) {
                        iconIv.setCornerRadius(Utils.dip2px(mContext,5));
                        ShowNetImgUtil.setRoundOrCircleIcon(mContext, imgUrl, iconIv, R.mipmap.icon_default_head, R.mipmap.icon_default_head);
                    }else {
                        iconIv.setVisibility(View.VISIBLE);
                        iconIv.setCornerRadius(0);
                        iconIv.setImageResource(R.mipmap.icon_add_image);
                        iconIv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                takePicType = "add";
                                showTakePhotoSelectMenu();
                            }
                        });
                    }
                }else {
                    iconIv.setCornerRadius(Utils.dip2px(mContext,5));
                    ShowNetImgUtil.setRoundOrCircleIcon(mContext, imgUrl, iconIv, R.mipmap.icon_default_head, R.mipmap.icon_default_head);
                }

            }

            return convertView;
        }
    }
    /**
     * Read-only grid of a saved log's photos, with the same square cell size as WokerAdapter. It
     * holds the log's list directly and adds no tile.
     */
    class ImagsAdapter extends BaseAdapter{

        private Context mContext;
        private List<String> list;
        private int width;
        public ImagsAdapter(Context context,List<String> list) {
            this.list = list;
            mContext = context;
            width = (Utils.getScreenWidth(mContext) - Utils.dip2px(mContext,32) - Utils.dip2px(mContext,48))/4;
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

        private void initImageViewParams(RoundedImageView iv){
            LinearLayout.LayoutParams ivParams = (LinearLayout.LayoutParams) iv.getLayoutParams();
            ivParams.width = width;
            ivParams.height = width;
            iv.setLayoutParams(ivParams);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.surveyor_workprocedure_item_layout, parent, false);
            }
            RoundedImageView iv = BaseViewHolder.get(convertView, R.id.icon_iv);
            initImageViewParams(iv);
            final String imgUrl = list.get(position);
            // An empty URL loads nothing, so the cell keeps whatever image it already had.
            if (!TextUtils.isEmpty(imgUrl)) {
                ShowNetImgUtil.setRoundOrCircleIcon(mContext, imgUrl, iv, R.mipmap.icon_default_head, R.mipmap.icon_default_head);
            }
            return convertView;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes camera and gallery results on to TakePhoto, which then calls takeSuccess,
        // takeFail or takeCancel above.
        takePhoto.onActivityResult(requestCode, resultCode, data);
    }
}

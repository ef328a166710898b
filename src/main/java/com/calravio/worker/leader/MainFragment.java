/*
 * Builds a home page from two separate SurveyorService requests sent through RetrofitUtil: a
 * summary header and a paged order list. onResume, errorReload and a pull-down all go back to page
 * 1 and send both requests, while a pull-up sends only the order request for the next page. The
 * shared flags isTopFinished and isOrderFinished let the loading dialog close, and isRefresh
 * reset, only after both requests in a round have ended, whether they succeed or fail. Header
 * values kept in fields are later read by onClick to open the earnings page or a web page.
 */
package com.calravio.worker.leader;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.beldaria.library.network.DefaultSubscriber;
import com.beldaria.library.network.RetrofitUtil;
import com.beldaria.library.network.image.ShowNetImgUtil;
import com.beldaria.library.util.LogUtil;
import com.beldaria.library.util.Utils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.calravio.worker.BaseFragment;
import com.calravio.worker.GlobalConstants;
import com.calravio.worker.R;
import com.calravio.worker.common.WebContentActivity;
import com.calravio.worker.common.model.HomeOrder;
import com.calravio.worker.common.model.HomeTopBean;
import com.calravio.worker.common.model.User;
import com.calravio.worker.service.SurveyorService;
import com.calravio.worker.surveyor.fragment.HomeOrderFragment;
import com.calravio.worker.surveyor.my.MyEarningsActivity;
import com.calravio.worker.widget.MyListview;
import com.calravio.worker.widget.RoundedImageView;

public class MainFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Inflated once and reused whenever the view is created again, so the views found in
     * setupViews and their listeners stay bound to it.
     */
    protected ViewGroup mRootViewGroup;
    private boolean isRefresh; /** 是否是刷新*/
    private PullToRefreshScrollView mRefreshLayout;/** 刷新控件*/
    private ScrollView scrollView;
    private TextView welcomeTv;
    private TextView orderInfoTv;
    private TextView clockTv;
    private TextView clockSubTv;
    private TextView clockTimeTv;
    private TextView goIncomeTv;
    /**
     * Order page number, starting at 1; it is passed both to getHomeOrders and to the orders
     * fragment.
     */
    private int currNum = 1;
    private MyListview lv;
    private RoundedImageView iconIv;
    private TextView cityTv;
    private TextView incomesTv;
    private HomeOrderFragment ordersFragment;
    private RelativeLayout topLayout;
    private String income;

    private String noteUrl;
    private String noteTitle;

    /**
     * Each flag is set when its request ends; hideDialog clears both only once both are true.
     */
    private boolean isTopFinished;
    private boolean isOrderFinished;
    /**
     * Set from the latest order reply and read only in getOrderDatas to decide on the empty-page
     * toast.
     */
    private boolean hasOrders;

    @Override
    protected View inflaterContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // setupViews must run before initDatas, because initDatas writes to welcomeTv, which only
        // setupViews assigns.
        if (mRootViewGroup == null) {
            mRootViewGroup = (ViewGroup) getActivity().getLayoutInflater().inflate(R.layout.fragment_main_leader, null);
            setupViews();
            initDatas();
        }

        // A cached root may still sit in its earlier container, and a view can have only one
        // parent, so it is detached before being returned again. removeAllViewsInLayout drops
        // every child of that parent, not just this root.
        ViewGroup parent = (ViewGroup) mRootViewGroup.getParent();
        if (parent != null) { // 复用根视图前先从旧的父布局中移除
            parent.removeAllViewsInLayout();
        }
        return mRootViewGroup;
    }

    private void initDatas() {
        // The greeting is built once, from the role name for the current user's userTypeId, and is
        // not rebuilt on resume.
        welcomeTv.setText(getString(R.string.welcome_user_msg,
                User.getRoleName(User.getUser().userTypeId)
        ));
        initRefreshLayout();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both requests are sent again on every resume, from page 1, so the page refreshes each
        // time it comes back into view.
        currNum = 1;
        getDatas();
    }

    @Override
    protected void errorReload() {
        currNum = 1;
        getDatas();
    }

    private void getDatas() {
        // Both requests start together and may reply in either order, which is why hideDialog
        // waits for both flags.
        if (Utils.isConnectNetWork(getActivity())) {
            getHomeDatas();
            getOrderDatas();
        }else{
            showToast("网络不可用");
            // No request is sent, so a pull ends here.
            if(isRefresh){
                mRefreshLayout.onRefreshComplete();
                isRefresh=false;
            }
        }
    }

    private void getHomeDatas() {
        SurveyorService service = RetrofitUtil.createService(SurveyorService.class);
        RetrofitUtil
                .fragmentHull(service.getHomePageData(), this)
                .subscribe(new DefaultSubscriber<HomeTopBean>() {
            @Override
            public void onStart() {
                super.onStart();

                // Skipped during a pull, because showDialog opens the dialog only when isRefresh
                // is false.
                showDialog();
            }

            @Override
            public void onResponse(HomeTopBean d) {

                        if(scrollView!=null){
                            scrollView.scrollTo(0,0);
                        }
                        isTopFinished=true;

                        // In one pull this can run once per reply, because isRefresh stays true
                        // until hideDialog sees both requests finished.
                        if(isRefresh){
                            mRefreshLayout.onRefreshComplete();
                        }

                        hideDialog();

                        // A null body still marks the request as ended and closes the dialog, but
                        // the header keeps its previous values.
                        if(d!=null){

                            fillHomeDatas(d);
                        }



            }

            @Override
            public void onFailure(int code, String msg) {
                // A failure also counts as ended, so the dialog can still close once the other
                // request finishes.
                isTopFinished=true;

                if(isRefresh){
                    mRefreshLayout.onRefreshComplete();
                }
                hideDialog();
                showToast(msg);
                LogUtil.d("加载用户信息失败:" + msg);
                showLoadErrorView(GlobalConstants.ERROR_CODE);
            }


        });
    }

    private void fillHomeDatas(HomeTopBean d ) {
        cityTv.setText(d.city);
        // These three values are kept for onClick and stay null until the first header reply that
        // has a body.
        income=d.income;
        noteUrl=d.noteUrl;
        noteTitle=d.noteTitle;
        incomesTv.setText(d.income);
        // Example: countOne 12 and countTwo 5 give "本月已接12单竣工5单".
        orderInfoTv.setText("本月已接"+d.countOne+"单竣工"+d.countTwo+"单");
        clockTv.setText(d.noteTitle);
        clockSubTv.setText(d.noteDetail);
        clockTimeTv.setText(d.noteTime);
        // With no picture, iconIv keeps whatever image it showed before; icon_default_head is
        // passed for both fallback slots.
        if (!TextUtils.isEmpty(d.notePic)) {
            ShowNetImgUtil.setRoundOrCircleIcon(getActivity(), d.notePic,
                    iconIv, R.mipmap.icon_default_head, R.mipmap.icon_default_head);
        }
    }

    private void setupViews() {
        welcomeTv=getView(mRootViewGroup, R.id.welcom);
        orderInfoTv=getView(mRootViewGroup, R.id.order_info);
        clockTv=getView(mRootViewGroup, R.id.clock_text);
        clockSubTv=getView(mRootViewGroup, R.id.clock_text_sub);
        clockTimeTv=getView(mRootViewGroup, R.id.clock_time);
        goIncomeTv=getView(mRootViewGroup, R.id.incomes_detail);
        incomesTv=getView(mRootViewGroup, R.id.incomes);
        lv=getView(mRootViewGroup, R.id.lv);
        goIncomeTv.setOnClickListener(this);
        iconIv= getView(mRootViewGroup,R.id.icon);
        cityTv=getView(mRootViewGroup, R.id.city);
        topLayout=getView(mRootViewGroup, R.id.top_layout);
        topLayout.setOnClickListener(this);

        // Found by id through the activity's fragment manager; getOrderDatas passes each non-null
        // order reply to it.
        ordersFragment=(HomeOrderFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.ordersFragment);
    }
    private void initRefreshLayout() {

        mRefreshLayout = getView(mRootViewGroup, R.id.refresh);
        mRefreshLayout.setMode(PullToRefreshBase.Mode.BOTH);
        scrollView = mRefreshLayout.getRefreshableView();
        scrollView.fullScroll(View.FOCUS_UP);
        mRefreshLayout.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                currNum = 1;
                isRefresh = true;
                getDatas();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                isRefresh = true;
                // Pull-up moves to the next page and sends only the order request, so the top
                // summary counts as ended.
                currNum = currNum + 1;
                if (Utils.isConnectNetWork(getActivity())) {
                    // Without this flag, hideDialog would never see both flags set and would never
                    // reset isRefresh.
                    isTopFinished = true;
                    getOrderDatas();
                }else{
                    // Undo the page step when offline, so the next pull-up requests the same page
                    // again. isRefresh is cleared here because no reply will reach hideDialog.
                    currNum = currNum - 1;
                    isRefresh = false;
                    mRefreshLayout.onRefreshComplete();
                    showToast("网络不可用");
                }
            }
        });
    }

    private void getOrderDatas() {
        LogUtil.e("currNum==" + currNum);
        SurveyorService service = RetrofitUtil.createService(SurveyorService.class);
        RetrofitUtil
                .fragmentHull(service.getHomeOrders(currNum), this)
                .subscribe(new DefaultSubscriber<HomeOrder>() {
            @Override
            public void onStart() {
                super.onStart();
                showDialog();
            }

            @Override
            public void onResponse(HomeOrder d) {

                    isOrderFinished=true;
                    if(isRefresh){
                        mRefreshLayout.onRefreshComplete();
                    }

                    hideDialog();

                    if(d!=null){
                        // Every non-null reply goes to the fragment together with the page number,
                        // before the emptiness checks below.
                        ordersFragment.setOrderList(d,currNum,"leader");
                        // Checked only when data is null or not empty and orders is present. An
                        // empty orders list shows a toast only past page 1; for example, currNum 3
                        // with no orders shows it, while page 1 does not.
                        if((d.data==null||d.data.size()!=0)&&d.orders!=null){
                            hasOrders=d.orders.size()>0;
                            if(hasOrders){}else{
                                if(currNum>1){
                                    showToast("没有订单数据");
                                }
                            }
                        }
                    }




            }

            @Override
            public void onFailure(int code, String msg) {
                isOrderFinished=true;
                if(isRefresh){
                    mRefreshLayout.onRefreshComplete();
                }
                hideDialog();
                showToast(msg);
                LogUtil.d("加载用户信息失败:" + msg);
                showLoadErrorView(GlobalConstants.ERROR_CODE);

            }
        });
    }

    private void hideDialog() {
        // Example: if the header replies first, only isTopFinished is set and nothing happens.
        // When the orders reply arrives, both flags are true, so the dialog closes and all three
        // flags reset for the next round.
        if(isTopFinished&&isOrderFinished){
            hideLoadDialog();
            isTopFinished=false;
            isOrderFinished=false;
            isRefresh=false;
        }
    }

    private void showDialog() {
        if(!isRefresh){
            showLoadDialog();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.incomes_detail:
                // Passes the income from the last header reply, which is null if none has arrived
                // yet.
                startActivity(new Intent(getActivity(), MyEarningsActivity.class).putExtra("income",income));
                break;
            case R.id.top_layout:
                // Does nothing until a header reply has supplied a non-empty noteUrl.
                if(!TextUtils.isEmpty(noteUrl)){
                    startActivity(new Intent(getActivity(), WebContentActivity.class).putExtra("url",noteUrl).putExtra("title",noteTitle));
                }
                break;
        }
    }
}

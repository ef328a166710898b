/*
 * Shows a surveyor's home screen: a header with city, income, monthly counts and a note, above a
 * paged order list drawn by a HomeOrderFragment. The view tree is inflated once and reused. When
 * the network is up, each resume, error retry and pull-down loads the header and the first order
 * page together, while a pull-up loads only the next order page. The two requests share
 * isTopFinished, isOrderFinished and isRefresh: the load dialog shows only when no pull is in
 * progress, and it hides only after both requests have finished, which also resets all three
 * flags.
 */
package com.calravio.worker.surveyor;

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

    private TextView welcomeTv, incomesTv, clockTimeTv, orderInfoTv,
                                                clockTv, clockSubTv, goIncomeTv, cityTv;
    private boolean hasOrders;
    private MyListview lv;
    private RoundedImageView iconIv;
    private PullToRefreshScrollView mRefreshLayout;
    private HomeOrderFragment ordersFragment;
    /**
     * isTopFinished and isOrderFinished mark which request has returned since the last reset;
     * isRefresh is set only by the pull gestures, and hideDialog clears all three together.
     */
    private boolean isTopFinished, isOrderFinished, isRefresh;
    /**
     * The 1-based page sent to getHomeOrders: reset to 1 for every full reload and raised by one
     * per pull-up.
     */
    private int currNum = 1;
    private ScrollView scrollView;
    private RelativeLayout topLayout;
    /**
     * Kept from the last header response for onClick; each is null until a response with values
     * arrives.
     */
    private String income, noteUrl, noteTitle;

    /*缓存Fragment视图 */
    protected ViewGroup mRootViewGroup;

    /**
     * Inflating only while mRootViewGroup is null means setupViews and initDatas run once per
     * fragment instance; later calls return the same tree with its widgets and listeners intact.
     */
    @Override
    protected View inflaterContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        /*判断是否已有缓存视图*/
        if (mRootViewGroup == null) {
            /*创建视图*/
            mRootViewGroup = (ViewGroup) getActivity().getLayoutInflater().inflate(R.layout.fragment_main_surveyor, null);
            setupViews();
            initDatas();
        }

        /*缓存视图的ViewGroup*/
        ViewGroup parent = (ViewGroup) mRootViewGroup.getParent();
        /*将缓存视图从ViewGroup删除，否则会报错*/
        if (parent != null) {
            // This empties the old parent of all its children, not only the cached tree, so that
            // the tree has no parent when it is returned.
            parent.removeAllViewsInLayout();
        }

        return mRootViewGroup;
    }

    private void initDatas() {
        // The role name comes from the stored user's userTypeId and is filled into the
        // welcome_user_msg format string.
        welcomeTv.setText(getString(R.string.welcome_user_msg, User.getRoleName(User.getUser().userTypeId)));
        // This assigns mRefreshLayout and scrollView, which getDatas and every response handler
        // use, so it must run before the first resume.
        initRefreshLayout();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume from the first order page, as a pull-down does.
        currNum=1;
        getDatas();
    }

    @Override
    protected void errorReload() {
        // A retry from the load-error view does the same full reload from page 1 as onResume.
        currNum=1;
        getDatas();
    }

    private void getDatas() {
        // Both requests start together and may finish in either order; hideDialog waits for both.
        if (Utils.isConnectNetWork(getActivity())) {
            getHomeDatas();
            getOrderDatas();
        } else {
            showToast("网络不可用");
            // Nothing loads, so a pull ends here.
            mRefreshLayout.onRefreshComplete();
            isRefresh=false;
        }
    }

    private void getHomeDatas() {
        RetrofitUtil.fragmentHull(RetrofitUtil.createService(SurveyorService.class).getHomePageData(), this).subscribe(new DefaultSubscriber<HomeTopBean>() {
            @Override
            public void onStart() {
                super.onStart();
                showDialog();
            }

            @Override
            public void onResponse(HomeTopBean data) {
                // The guard is needed because scrollView is only assigned in initRefreshLayout.
                if (scrollView!=null){
                    scrollView.scrollTo(0,0);
                }
                isTopFinished=true;
                // This is completed before hideDialog, because hideDialog clears isRefresh once
                // both requests are done. The handler that finishes first therefore leaves
                // isRefresh true, and the second handler also sees it and completes the pull.
                if (isRefresh) mRefreshLayout.onRefreshComplete();
                hideDialog();
                if (data != null) {
                    fillHomeDatas(data);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                isTopFinished=true;
                if (isRefresh) mRefreshLayout.onRefreshComplete();
                hideDialog();
                showToast(msg);
                LogUtil.d("加载用户信息失败:" + msg);
                // A header failure switches to the load-error view, whose retry runs errorReload.
                showLoadErrorView(GlobalConstants.ERROR_CODE);
            }
        });
    }

    private void fillHomeDatas(HomeTopBean bean) {
        cityTv.setText(bean.city);
        // income, noteUrl and noteTitle are kept for onClick: the income goes to the earnings
        // screen, and the note URL and title open a web page.
        income=bean.income;
        noteUrl=bean.noteUrl;
        noteTitle=bean.noteTitle;
        incomesTv.setText(bean.income);
        // Example: countOne 12 and countTwo 3 give 本月已量12单 签约3单.
        orderInfoTv.setText("本月已量" + bean.countOne + "单 签约" + bean.countTwo + "单");
        clockTv.setText(bean.noteTitle);
        clockSubTv.setText(bean.noteDetail);
        clockTimeTv.setText(bean.noteTime);
        // With no notePic, the icon keeps whatever image it showed before.
        if (!TextUtils.isEmpty(bean.notePic))
            ShowNetImgUtil.setRoundOrCircleIcon(getActivity(), bean.notePic, iconIv,
                    R.mipmap.icon_default_head, R.mipmap.icon_default_head);
    }

    private void setupViews() {
        welcomeTv = getView(mRootViewGroup, R.id.welcom);
        orderInfoTv = getView(mRootViewGroup, R.id.order_info);
        clockTv = getView(mRootViewGroup, R.id.clock_text);
        clockSubTv = getView(mRootViewGroup, R.id.clock_text_sub);
        clockTimeTv = getView(mRootViewGroup, R.id.clock_time);
        goIncomeTv = getView(mRootViewGroup, R.id.incomes_detail);
        incomesTv = getView(mRootViewGroup, R.id.incomes);
        lv= getView(mRootViewGroup,R.id.lv);
        goIncomeTv.setOnClickListener(this);
        iconIv = getView(mRootViewGroup, R.id.icon);
        cityTv = getView(mRootViewGroup, R.id.city);
        topLayout = getView(mRootViewGroup, R.id.top_layout);
        topLayout.setOnClickListener(this);
        // The list fragment is found through the hosting activity's fragment manager, and
        // getOrderDatas hands every non-null order page to it.
        ordersFragment = (HomeOrderFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.ordersFragment);
    }

    private void initRefreshLayout(){
        mRefreshLayout = getView(mRootViewGroup, R.id.refresh);
        // BOTH enables the pull-down full reload and the pull-up next-page load in the listener
        // below.
        mRefreshLayout.setMode(PullToRefreshBase.Mode.BOTH);
        scrollView = mRefreshLayout.getRefreshableView();
        scrollView.fullScroll(ScrollView.FOCUS_UP);
        mRefreshLayout.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                currNum=1;
                isRefresh=true;
                getDatas();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                isRefresh=true;
                if (Utils.isConnectNetWork(getActivity())) {
                    // Example: after the first page, currNum goes from 1 to 2 before the request,
                    // so getHomeOrders(2) fetches the second page.
                    currNum++;
                    // Only the orders load, so the header counts as finished for hideDialog.
                    isTopFinished=true;
                    getOrderDatas();
                } else {
                    showToast("网络不可用");
                    mRefreshLayout.onRefreshComplete();
                    isRefresh=false;
                }
            }
        });
    }

    private void getOrderDatas() {
        LogUtil.e("currNum=="+currNum);
        RetrofitUtil.fragmentHull(RetrofitUtil.createService(SurveyorService.class).getHomeOrders(currNum),this).subscribe(new DefaultSubscriber<HomeOrder>() {
            @Override
            public void onStart() {
                super.onStart();
                showDialog();
            }

            @Override
            public void onResponse(HomeOrder data) {
                isOrderFinished=true;
                if (isRefresh) mRefreshLayout.onRefreshComplete();
                hideDialog();
                if (data != null) {
                    // The list fragment receives each non-null response with its page number and
                    // role string before any of the checks below run.
                    ordersFragment.setOrderList(data,currNum,"surveyor");
                    // A non-null but empty data list ends handling here, before hasOrders or the
                    // empty-page toast are considered.
                    if (data.data!=null&&data.data.size()==0){
                        return;
                    }
                    if (data.orders!=null){
                        if (data.orders.size()>0){
                            // hasOrders is only ever set to true. The toast appears only on pages
                            // after the first, and only while no non-empty orders list has
                            // arrived.
                            hasOrders=true;
                        }
                        // Example: if pages 1 and 2 both return empty orders lists, only page 2
                        // shows the toast.
                        if (!hasOrders&&currNum>1){
                            showToast("没有订单数据");
                        }
                    }
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                isOrderFinished=true;
                if (isRefresh) mRefreshLayout.onRefreshComplete();
                hideDialog();
                showToast(msg);
                LogUtil.d("加载用户信息失败:" + msg);
                showLoadErrorView(GlobalConstants.ERROR_CODE);
            }
        });
    }

    /**
     * Example: on a full load the header returns first and sets isTopFinished, but the dialog
     * stays open. It closes when the order response sets isOrderFinished, and then all three flags
     * return to false for the next load.
     */
    private void hideDialog(){
        if (isTopFinished&&isOrderFinished){
            hideLoadDialog();
            isTopFinished=false;
            isOrderFinished=false;
            isRefresh=false;
        }
    }
    private void showDialog(){
        // During a pull, the refresh layout shows its own progress, so the load dialog appears
        // only for resume and error reloads.
        if (!isRefresh) showLoadDialog();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.incomes_detail:
                // The income extra is null until a header response has supplied it.
                startActivity(new Intent(getActivity(), MyEarningsActivity.class).putExtra("income", income));
                break;
            case R.id.top_layout:
                // Tapping the header does nothing until a response has supplied a non-empty note
                // URL.
                if (!TextUtils.isEmpty(noteUrl))
                    startActivity(new Intent(getActivity(), WebContentActivity.class).putExtra("url", noteUrl).putExtra("title", noteTitle));
                break;

        }

    }

}

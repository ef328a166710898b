/*
 * Worker home screen: a pull-to-refresh scroll view with a header (city, income, monthly order
 * counts, a notice with an icon) and a paged order list shown by a HomeOrderFragment taken from
 * the hosting activity. On each resume and on pull-down it requests the header and page 1 of
 * orders in parallel; pull-up requests only the next order page. Each callback sets isTopFinished
 * or isOrderFinished, and hideDialog closes the loading dialog and clears the flags and isRefresh
 * only when both have come in. Header fields (income, note URL and title) are kept for the click
 * handlers that open the earnings screen and the notice page.
 */
package com.calravio.worker.worker;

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

/**
 * 工人首页
 */

public class MainFragment extends BaseFragment implements View.OnClickListener {
    /**
     * 最上面根布局
     */
    protected ViewGroup mRootViewGroup;

    private TextView welcomeTv;

    private TextView orderInfoTv;

    private TextView incomesTv;

    private RoundedImageView iconIv;

    private TextView cityTv;

    private TextView clockTv;

    private TextView clockSubTv;

    private TextView clockTimeTv;

    private RelativeLayout topLayout;

    private HomeOrderFragment ordersFragment;

    private PullToRefreshScrollView mRefreshLayout;

    private ScrollView scrollView;

    /**
     * Set when the header request ends either way; cleared by hideDialog once both requests have
     * ended.
     */
    private boolean isTopFinished;

    /**
     * Set when the order request ends either way; paired with isTopFinished in hideDialog.
     */
    private boolean isOrderFinished;

    private MyListview lv;

    private TextView goIncomeTv;
    private String income;

    private String noteUrl;
    private String noteTitle;

    @Override
    protected View inflaterContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root is built once and reused, so views and listeners are set up only on first
        // creation.
        if (mRootViewGroup == null) {
            mRootViewGroup = (ViewGroup) getActivity().getLayoutInflater().inflate(R.layout.fragment_main_worker, null);
            setupViews();
            initDatas();
        }

        ViewGroup parent = (ViewGroup) mRootViewGroup.getParent();
        // Detach the cached root from its old container so it can be returned again; a view can
        // have only one parent.
        if (parent != null) {
            parent.removeAllViewsInLayout();
        }
        return mRootViewGroup;
    }

    private void initDatas() {
        // The greeting is filled with the role name of the logged-in user.
        welcomeTv.setText(getString(R.string.welcome_user_msg, User.getRoleName(User.getUser().userTypeId)));
        initRefreshLayout();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to the screen reloads the header and the first order page.
        currNum = 1;
        getDatas();
    }

    @Override
    protected void errorReload() {
        currNum = 1;
        getDatas();
    }

    /**
     * Order page to request next; 1 means the first page, and pull-up moves it on.
     */
    private int currNum = 1;

    /**
     * 判断网络、获取数据
     */
    private void getDatas() {
        // Both requests run at the same time, and their callbacks settle the dialog together
        // through hideDialog.
        if (Utils.isConnectNetWork(getActivity())) {
            getHomeDatas();
            getOrderDatas();
        } else {
            showToast("网络不可用");
            // No request is sent, so a pull ends here.
            if (isRefresh) {
                mRefreshLayout.onRefreshComplete();
                isRefresh = false;
            }
        }
    }

    //获取首页顶部数据
    private void getHomeDatas() {
        RetrofitUtil.fragmentHull(RetrofitUtil.createService(SurveyorService.class).getHomePageData(), MainFragment.this).subscribe(new DefaultSubscriber<HomeTopBean>() {

            @Override
            public void onStart() {
                super.onStart();
                showDialog();
            }

            @Override
            public void onResponse(HomeTopBean data) {
                // Scroll back to the top once fresh header data arrives.
                if (scrollView != null) {
                    scrollView.scrollTo(0, 0);
                }
                isTopFinished = true;
                // Each callback ends the pull animation on its own, since isRefresh is cleared
                // only after both requests have finished.
                if (isRefresh) {
                    mRefreshLayout.onRefreshComplete();
                }
                hideDialog();
                // A null body ends loading but leaves the header as it was.
                if (data != null) {
                    fillHomeDatas(data);
                }

            }

            @Override
            public void onFailure(int code, String msg) {
                isTopFinished = true;
                if (isRefresh) {
                    mRefreshLayout.onRefreshComplete();
                }
                hideDialog();
                showToast(msg);
                LogUtil.d("加载用户信息失败:" + msg);
                // A failure also shows the error view, whose reload runs errorReload.
                showLoadErrorView(GlobalConstants.ERROR_CODE);
            }

        });
    }

    private void fillHomeDatas(HomeTopBean data) {
        cityTv.setText(data.city);
        // Kept for the earnings screen opened from the income-detail link.
        income = data.income;
        noteUrl = data.noteUrl;
        noteTitle = data.noteTitle;
        incomesTv.setText(data.income);
        orderInfoTv.setText("本月已接" + data.countOne + "单竣工" + data.countTwo + "单");
        clockTv.setText(data.noteTitle);
        clockSubTv.setText(data.noteDetail);
        clockTimeTv.setText(data.noteTime);

        // Without a picture URL no image is loaded, so the icon keeps what it showed before.
        if (!TextUtils.isEmpty(data.notePic)) {
            ShowNetImgUtil.setRoundOrCircleIcon(getActivity(), data.notePic, iconIv, R.mipmap.icon_default_head, R.mipmap.icon_default_head);
        }
    }

    private void setupViews() {
        welcomeTv = getView(mRootViewGroup, R.id.welcom);
        orderInfoTv = getView(mRootViewGroup, R.id.order_info);
        clockTv = getView(mRootViewGroup, R.id.clock_text);
        clockSubTv = getView(mRootViewGroup, R.id.clock_text_sub);
        clockTimeTv = getView(mRootViewGroup, R.id.clock_time);
        goIncomeTv = getView(mRootViewGroup, R.id.incomes_detail);
        incomesTv = getView(mRootViewGroup, R.id.incomes);
        lv = getView(mRootViewGroup, R.id.lv);
        goIncomeTv.setOnClickListener(this);

        iconIv = getView(mRootViewGroup, R.id.icon);
        cityTv = getView(mRootViewGroup, R.id.city);
        topLayout = getView(mRootViewGroup, R.id.top_layout);
        topLayout.setOnClickListener(this);

        // Taken from the activity's fragment manager, not a child one, so the hosting activity's
        // layout must contain this fragment or the order callback fails.
        ordersFragment = (HomeOrderFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.ordersFragment);
    }

    private void initRefreshLayout() {
        mRefreshLayout = getView(mRootViewGroup, R.id.refresh);
        // BOTH turns on pull-down (reload) and pull-up (next page).
        mRefreshLayout.setMode(PullToRefreshBase.Mode.BOTH);
        scrollView = mRefreshLayout.getRefreshableView();
        scrollView.fullScroll(ScrollView.FOCUS_UP);
        mRefreshLayout.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                currNum = 1;
                isRefresh = true;
                // 下拉刷新
                getDatas();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                isRefresh = true;
                // The page number advances before the connectivity check and goes back when no
                // request can be sent. Only the order request is sent, so the header counts as ended.
                currNum += 1;
                if (Utils.isConnectNetWork(getActivity())) {
                    isTopFinished = true;
                    getOrderDatas();
                } else {
                    currNum -= 1;
                    isRefresh = false;
                    mRefreshLayout.onRefreshComplete();
                    showToast("网络不可用");
                }
            }
        });
    }

    /**
     * True during a pull gesture: showDialog is skipped and callbacks end the pull animation.
     * Cleared by hideDialog after both requests end, or right away when offline.
     */
    private boolean isRefresh;

    private boolean hasOrders;

    private void getOrderDatas() {
        LogUtil.e("currNum==" + currNum);

        RetrofitUtil.fragmentHull(RetrofitUtil.createService(SurveyorService.class).getHomeOrders(currNum), MainFragment.this).subscribe(new DefaultSubscriber<HomeOrder>() {
            @Override
            public void onStart() {
                super.onStart();
                showDialog();
            }

            @Override
            public void onResponse(HomeOrder data) {
                isOrderFinished = true;
                if (isRefresh) {
                    mRefreshLayout.onRefreshComplete();
                }
                hideDialog();
                if (data != null) {
                    // The page number goes along so the order fragment knows which page this data
                    // is.
                    ordersFragment.setOrderList(data, currNum, "worker");
                    // hasOrders tells whether this page returned orders, so the toast appears for a
                    // later page without orders.
                    if ((data.data == null || data.data.size() != 0) && data.orders != null) {
                        // For example, page 3 returning an empty orders list gives hasOrders false
                        // with currNum 3, so the toast appears; an empty page 1 shows no toast.
                        hasOrders = data.orders.size() > 0;
                        if (!hasOrders && currNum > 1) {
                            showToast("没有订单数据");
                        }
                    }
                }

            }

            @Override
            public void onFailure(int code, String msg) {
                isOrderFinished = true;
                if (isRefresh) {
                    mRefreshLayout.onRefreshComplete();
                }
                hideDialog();
                showToast(msg);
                LogUtil.d("加载用户信息失败:" + msg);
                showLoadErrorView(GlobalConstants.ERROR_CODE);
            }

        });
    }

    /**
     * Closes the dialog only after both requests have ended. During pull-up isTopFinished is
     * already true, so the order response alone closes it.
     */
    private void hideDialog() {
        if (isTopFinished && isOrderFinished) {
            hideLoadDialog();
            isTopFinished = false;
            isOrderFinished = false;
            isRefresh = false;
        }
    }

    private void showDialog() {
        // A pull gesture shows its own indicator, so the blocking dialog appears only for loads
        // that do not come from a pull.
        if (!isRefresh) {
            showLoadDialog();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.incomes_detail:
                startActivity(new Intent(getActivity(), MyEarningsActivity.class).putExtra("income", income));
                break;
            case R.id.top_layout:
                // The notice page opens only when the header gave a URL, so taps before the first
                // successful load do nothing.
                if (!TextUtils.isEmpty(noteUrl)) {
                    startActivity(new Intent(getActivity(), WebContentActivity.class)
                            .putExtra("url", noteUrl)
                            .putExtra("title", noteTitle));
                }
                break;
        }
    }


}

/*
 * Lists surveyor orders of one status in a pull-to-refresh list and opens the matching detail
 * screen when an order is tapped. The "title" argument yields a SurveyorOrderType whose type
 * number is the status sent to SurveyorService.getSurveyorOrders, together with a page number.
 * firstLoadDatas restarts from page 1 and pull-up asks for the next page. Each reply either
 * replaces listData (page 1) or extends it, and the adapter shares that list. The fragment reloads
 * page 1 every time it starts.
 */
package com.calravio.worker.surveyor.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.beldaria.library.network.DefaultSubscriber;
import com.beldaria.library.network.RetrofitUtil;
import com.beldaria.library.util.LogUtil;
import com.beldaria.library.util.Utils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calravio.worker.BaseFragment;
import com.calravio.worker.GlobalConstants;
import com.calravio.worker.R;
import com.calravio.worker.common.model.OrderBean;
import com.calravio.worker.common.model.OrderListEntry;
import com.calravio.worker.service.SurveyorService;
import com.calravio.worker.surveyor.activity.StayOderDetailAcitivty;
import com.calravio.worker.surveyor.activity.SurveyOrderDetailAcitivty;
import com.calravio.worker.surveyor.activity.WorkOrderDetailAcitivty;
import com.calravio.worker.surveyor.adapter.StayOrderItemAdapter;
import com.calravio.worker.surveyor.bean.SurveyorOrderType;

import java.util.ArrayList;
import java.util.List;

public class StayOderFragment extends BaseFragment {

    protected ViewGroup mRootViewGroup;
    private PullToRefreshListView mRefreshLayout;
    private ListView listView;
    private StayOrderItemAdapter adapter;
    /**
     * Shared by reference with the adapter, so it is cleared and filled in place; assigning a new
     * list would leave the adapter showing the old one.
     */
    private List<OrderBean> listData = new ArrayList<>();
    private SurveyorOrderType orderType = SurveyorOrderType.InvalidType;
    /**
     * Number of the next page to request: one past the page of the last non-null response, e.g.
     * page 1 loads, page becomes 2, and a pull-up then asks for page 2.
     */
    private int page = 1;
    private Activity activity;
    private String orderTitle;  // 做页面跳转判断使用

    @Override
    protected View inflaterContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Built once. Later calls return the cached tree detached from its previous parent, since
        // a view can have only one parent.
        if (mRootViewGroup == null) {
            activity = getActivity();
            orderTitle = getArguments().getString("title");
            orderType = SurveyorOrderType.getOrderType(orderTitle);
            mRootViewGroup = (ViewGroup) getActivity().getLayoutInflater().inflate(
                    R.layout.fragment_order_surveyor_item, null);
            setupViews(mRootViewGroup);
            firstLoadDatas(true);
        }
        ViewGroup parent = (ViewGroup) mRootViewGroup.getParent();
        if (parent != null)
            parent.removeAllViewsInLayout();
        return mRootViewGroup;
    }


    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, including right after inflaterContentView on first creation. The
        // first showing therefore sends two page-1 requests, and each reply clears the list before
        // adding.
        firstLoadDatas(true);
    }

    private void setupViews(View view) {
        initRefreshLayout();
        adapter = new StayOrderItemAdapter(getActivity(), listData, orderType);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps do nothing without a title. Stay and Accecpt open StayOderDetailAcitivty,
                // and Appoint and Survey open SurveyOrderDetailAcitivty under
                // GlobalConstants.COMMON_PARAMETER_KEY. Completed, NoAppoint, Working and
                // StayCheck open WorkOrderDetailAcitivty, and any type not listed opens nothing.
                if (!TextUtils.isEmpty(orderTitle)) {
                    OrderBean orderBean = (OrderBean) parent.getAdapter().getItem(position);
                    SurveyorOrderType orderType = SurveyorOrderType.getOrderType(orderTitle);
                    switch (orderType) {
                        case Stay:
                            startActivity(new Intent(getActivity(), StayOderDetailAcitivty.class).putExtra("orderNumber", orderBean.orderNumber));
                            break;

                        case Appoint:
                            startActivity(new Intent(getContext(), SurveyOrderDetailAcitivty.class).putExtra(GlobalConstants.COMMON_PARAMETER_KEY, orderBean.orderNumber));
                            break;
                        case Completed:
                            startActivity(new Intent(getContext(), WorkOrderDetailAcitivty.class).putExtra("orderNumber", orderBean.orderNumber));
                            break;
                        case NoAppoint:
                            startActivity(new Intent(getContext(), WorkOrderDetailAcitivty.class).putExtra("orderNumber", orderBean.orderNumber));
                            break;
                        case Accecpt:
                            startActivity(new Intent(getActivity(), StayOderDetailAcitivty.class).putExtra("orderNumber", orderBean.orderNumber));
                            break;
                        case Working:
                            startActivity(new Intent(getContext(), WorkOrderDetailAcitivty.class).putExtra("orderNumber", orderBean.orderNumber));
                            break;
                        case Survey:
                            startActivity(new Intent(getContext(), SurveyOrderDetailAcitivty.class).putExtra(GlobalConstants.COMMON_PARAMETER_KEY, orderBean.orderNumber));
                            break;
                        case StayCheck:
                            startActivity(new Intent(getContext(), WorkOrderDetailAcitivty.class).putExtra("orderNumber", orderBean.orderNumber));
                            break;
                    }
            }
        }

        });

    }

    private void initRefreshLayout() {
        mRefreshLayout = getView(mRootViewGroup, R.id.refresh);
        // BOTH enables pull-down to reload page 1 and pull-up to fetch the next page.
        mRefreshLayout.setMode(PullToRefreshBase.Mode.BOTH);
        listView = mRefreshLayout.getRefreshableView();
        mRefreshLayout.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down reloads without the full-screen load view.
                if (Utils.isConnectNetWork(activity)) {
                    firstLoadDatas(false);
                } else {
                    showToast("网络不可用");
                }
                // The indicator is closed after a fixed 1000 ms, whether or not the request has
                // answered, and also when there is no network.
                mRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mRefreshLayout.onRefreshComplete();
                    }
                }, 1000);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (Utils.isConnectNetWork(activity)) {
                    // Asks for the page stored by the last non-null reply. Without a network
                    // nothing is requested and page is unchanged.
                    getOrderDatas(orderType.type + "", page);
                } else {
                    showToast("网络不可用");
                }
                mRefreshLayout.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        mRefreshLayout.onRefreshComplete();
                    }
                }, 1000);
            }
        });
    }

    private void firstLoadDatas(boolean flag) {
        if (flag) {
            showLoadView();
        }
        // Resetting page makes the reply take the pageNo 1 branch and clear listData.
        page = 1;
        getOrderDatas(orderType.type + "", page);
    }

    /**
     * pageNo is captured per request, so each reply acts on the page it asked for even if page has
     * changed meanwhile. Both callbacks hide the load view and dialog. On failure the list is kept
     * and the error view is shown.
     */
    private void getOrderDatas(String orderStatus, final int pageNo) {
        RetrofitUtil.fragmentHull(RetrofitUtil.createService(SurveyorService.class)
                .getSurveyorOrders(orderStatus, pageNo), this)

                .subscribe(new DefaultSubscriber<OrderListEntry>() {
                    @Override
                    public void onResponse(OrderListEntry data) {
                        hideLoadDialog();
                        hideLoadView();
                        if (data != null) {
                            // Page 1 replaces the list and later pages append. For example, pages
                            // 1 and 2 of 10 orders each give 20 rows, and a pull-down brings it
                            // back to 10.
                            if (pageNo == 1) {
                                listData.clear();
                            }
                            // page advances even when data.data is empty, so repeated pull-ups
                            // keep asking for higher pages. data.data must be non-null for addAll.
                            page = pageNo + 1;
                            listData.addAll(data.data);
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        hideLoadDialog();
                        hideLoadView();
                        showToast(msg);
                        LogUtil.d("加载订单失败:" + msg);
                        showLoadErrorView(GlobalConstants.ERROR_CODE);
                    }

                });
    }
}

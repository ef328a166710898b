/*
 * Shows one status group of a worker's orders as a paged list with pull-down reload and pull-up
 * paging. The title argument picks the WorkerOrderType, whose type value is sent as the status
 * filter. page holds the next page to request, and listData is the list the adapter displays,
 * filled in place by each response. The root view is inflated once and reused when the view is
 * recreated. Tapping an item opens a detail screen chosen by the same type, passing its order
 * number.
 */
package com.calravio.worker.worker.fragment;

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
import com.calravio.worker.surveyor.adapter.StayOrderItemAdapter;
import com.calravio.worker.worker.activity.WorkerCompletedOrderDetailAcitivty;
import com.calravio.worker.worker.activity.WorkerStayOrderDetailAcitivty;
import com.calravio.worker.worker.model.WorkerOrderType;

import java.util.ArrayList;
import java.util.List;

public class WorderStayOderFragment extends BaseFragment {

    private Activity activity;

    private PullToRefreshListView mRefreshLayout;
    private ListView listView;

    private StayOrderItemAdapter adapter;

    private List<OrderBean> listData = new ArrayList<OrderBean>();

    /**
     * Stays InvalidType until the title argument is read when the view is first built.
     */
    private WorkerOrderType orderType = WorkerOrderType.InvalidType;

    protected ViewGroup mRootViewGroup;
    /**
     * Next page to request: set to 1 by firstLoadDatas and advanced after each successful
     * response.
     */
    private int page = 1;
    private String orderTitle;

    @Override
    protected View inflaterContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Built only on the first call; later calls return the cached root with its list and data
        // intact, so the first load happens once.
        if (mRootViewGroup == null) {
            activity = getActivity();
            // The fragment must be created with arguments holding a "title" string, which decides
            // both the status filter and the detail screen opened.
            orderTitle = getArguments().getString("title");
            orderType = WorkerOrderType.getOrderType(orderTitle);
            mRootViewGroup = (ViewGroup) getActivity().getLayoutInflater().inflate(R.layout.fragment_order_surveyor_item, null);
            setupViews(mRootViewGroup);
            firstLoadDatas(true);
        }

        // A view can have only one parent, so the cached root is detached from its previous
        // container before being returned; removeAllViewsInLayout removes all of that container's
        // children.
        ViewGroup parent = (ViewGroup) mRootViewGroup.getParent();
        if (parent != null) {
            parent.removeAllViewsInLayout();
        }
        return mRootViewGroup;
    }

    /**
     * The adapter is given listData itself, so later changes to that list appear after
     * notifyDataSetChanged.
     */
    private void setupViews(View root) {
        initRefreshLayout();
        adapter = new StayOrderItemAdapter(getActivity(), listData, orderType);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Without a title no type can be resolved, so the tap is ignored.
                if (TextUtils.isEmpty(orderTitle)) return;
                // The item is read from the adapter the click came through, so the position is
                // resolved against the same adapter the list uses.
                OrderBean orderBean = (OrderBean) parent.getAdapter().getItem(position);

                WorkerOrderType orderType = WorkerOrderType.getOrderType(orderTitle);

                // StayLook opens the pending-order detail, Working and Completed share the
                // completed-order detail screen, and other types do nothing.
                switch (orderType) {
                    case StayLook:
                        Intent intent = new Intent(getContext(), WorkerStayOrderDetailAcitivty.class);
                        intent.putExtra(GlobalConstants.COMMON_PARAMETER_KEY, orderBean.orderNumber);
                        startActivity(intent);
                        break;
                    case Working:
                    case Completed:
                        Intent intent1 = new Intent(getContext(), WorkerCompletedOrderDetailAcitivty.class);
                        intent1.putExtra(GlobalConstants.COMMON_PARAMETER_KEY, orderBean.orderNumber);
                        startActivity(intent1);
                        break;
                    default:
                        break;
                }
            }
        });

    }

    private void initRefreshLayout() {
        mRefreshLayout = getView(mRootViewGroup, R.id.refresh);

        // BOTH enables pull-down (reload from page 1) and pull-up (next page) on the same list.
        mRefreshLayout.setMode(PullToRefreshBase.Mode.BOTH);
        listView = mRefreshLayout.getRefreshableView();

        mRefreshLayout.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (Utils.isConnectNetWork(activity)) {
                    firstLoadDatas(false);
                } else {
                    showToast("网络不可用");
                }
                // The indicator is closed after a fixed second, whether or not the request has
                // finished or was even sent.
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
                    // Requests the current page value: after a successful first load it is 2, so
                    // the first pull-up asks for page 2 and a success moves page to 3.
                    getOrderDatas("" + orderType.type, page);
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

    /**
     * Resets paging and loads page 1; the full loading view is shown only on the first load, since
     * pull-down has its own indicator.
     */
    private void firstLoadDatas(boolean isShowLoading) {
        if (isShowLoading) {
            showLoadView();
        }
        page = 1;
        getOrderDatas("" + orderType.type, page);
    }

    private void getOrderDatas(String orderStatus, final int pageNo) {
        RetrofitUtil.fragmentHull(RetrofitUtil.createService(SurveyorService.class)
                .getSurveyorOrders(orderStatus, pageNo), this)

                .subscribe(new DefaultSubscriber<OrderListEntry>() {
                    @Override
                    public void onResponse(OrderListEntry data) {
                        hideLoadDialog();
                        hideLoadView();
                        if (data != null) {
                            // Page 1 replaces the list, so a pull-down reload drops old rows;
                            // later pages are appended.
                            if (pageNo == 1) listData.clear();
                            // Only a success advances page, so after a failure the next pull-up
                            // asks for the same page again.
                            page++;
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

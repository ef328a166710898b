/*
 * Shows a paged, pull-to-refresh list of leader orders for one category, chosen by matching the
 * "title" argument against LeaderOrderType names. The root view is built once and reused, and
 * setup wires the refresh control, the list and an adapter that shares listData. Every load goes
 * through getOrderDatas. It requests the category's status code with a page number, clears the
 * list when that page is 1, appends the results and advances page. Tapping a row opens the detail
 * screen for the current category and passes the row's order number.
 */
package com.calravio.worker.leader.fragment;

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
import com.calravio.worker.leader.activity.LeaderCompletedOrderDetailAcitivty;
import com.calravio.worker.leader.activity.LeaderStayCheckOrderDetailAcitivty;
import com.calravio.worker.leader.activity.LeaderStayOrderDetailAcitivty;
import com.calravio.worker.leader.activity.LeaderWorkOrderDetailAcitivty;
import com.calravio.worker.leader.bean.LeaderOrderType;
import com.calravio.worker.service.SurveyorService;
import com.calravio.worker.surveyor.adapter.StayOrderItemAdapter;

import java.util.ArrayList;
import java.util.List;

public class LeaderStayOderFragment extends BaseFragment {
    /**
     * 根布局
     */
    protected ViewGroup mRootViewGroup;
    /**
     * Assigned in initRefreshLayout from the refresh control, so it is null until that method
     * runs.
     */
    private ListView listView;
    /**
     * Backing list shared with the adapter; getOrderDatas fills it in place and then notifies the
     * adapter.
     */
    private List<OrderBean> listData = new ArrayList<>();
    /**
     * 分页的下拉刷新和上啦加载更多的控件
     */
    private PullToRefreshListView mRefreshLayout;

    private StayOrderItemAdapter adapter;

    private Activity activity;
    /**
     * 是从哪里进入改订单的
     */
    private String orderTitle;

    /**
     * Stays InvalidType until inflaterContentView reads the title argument; its type code is the
     * status sent with every request.
     */
    private LeaderOrderType orderType = LeaderOrderType.InvalidType;

    /**
     * Next page to request: firstLoadDatas resets it to 1 and each non-null response raises it by
     * one. For example, it goes from 1 to 2 after the first load, so a pull-up then asks for page
     * 2.
     */
    private int page = 1;

    @Override
    protected View inflaterContentView(LayoutInflater inflater,
                                       ViewGroup container, Bundle savedInstanceState) {
        // Builds the view and starts the first load only once; later calls return the cached root
        // with its list and data intact.
        if (mRootViewGroup == null) {
            activity = getActivity();
            //获得从那个页面进来的订单页面的标题
            orderTitle = getArguments().getString("title");
            // The title must equal a LeaderOrderType name exactly, otherwise the type is
            // InvalidType and requests carry that type's status code.
            orderType= LeaderOrderType.getOrderType(orderTitle);
            mRootViewGroup = (ViewGroup) getActivity().getLayoutInflater().inflate(
                    R.layout.fragment_order_leader_item, null);
            setupViews(mRootViewGroup);
            //第一次加载数据要显示数据
            firstLoadDatas(true);
        }
        // A reused root may still be attached to the previous container; it is detached here
        // because Android refuses to add a view that already has a parent.
        ViewGroup parent = (ViewGroup) mRootViewGroup.getParent();
        if (parent != null) {
            parent.removeAllViewsInLayout();
        }

        return mRootViewGroup;
    }

    private void setupViews(View view) {
        // Must run before the adapter is set, because it is what assigns listView.
        initRefreshLayout();
        adapter = new StayOrderItemAdapter(getActivity(), listData,orderType);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position,
                                    long id) {
                // With an empty title no category can be chosen, so the tap is ignored.
                if (!TextUtils.isEmpty(orderTitle)) {
                    OrderBean entry = (OrderBean) parent.getAdapter().getItem(position);
                    LeaderOrderType orderType = LeaderOrderType.getOrderType(orderTitle);
                    // InvalidType has no case, so taps in an unmatched category open nothing;
                    // every other case passes the row's order number under the shared parameter
                    // key.
                    switch (orderType){
                        //待接订单
                        case StayWorking:
                            startActivity(new Intent(getActivity(), LeaderStayOrderDetailAcitivty.class).putExtra(GlobalConstants.COMMON_PARAMETER_KEY, entry.orderNumber));
                            break;

                        //施工订单
                        case Working:
                            startActivity(new Intent(getContext(), LeaderWorkOrderDetailAcitivty.class).putExtra(GlobalConstants.COMMON_PARAMETER_KEY, entry.orderNumber));
                            break;

                        //待验收订单
                        case StayCheck:
                            startActivity(new Intent(getContext(), LeaderStayCheckOrderDetailAcitivty.class).putExtra(GlobalConstants.COMMON_PARAMETER_KEY, entry.orderNumber));
                            break;

                        //竣工订单
                        case Completed:
                            startActivity(new Intent(getContext(), LeaderCompletedOrderDetailAcitivty.class).putExtra(GlobalConstants.COMMON_PARAMETER_KEY, entry.orderNumber));
                            break;
                    }

                }
            }
        });
    }

    private void initRefreshLayout() {
        mRefreshLayout = getView(mRootViewGroup, R.id.refresh);
        // BOTH enables pull-down to reload from page 1 and pull-up to load the next page.
        mRefreshLayout.setMode(PullToRefreshBase.Mode.BOTH);
        //获得用作订单显示的 那个listView
        listView = mRefreshLayout.getRefreshableView();
        mRefreshLayout.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                //判断是否连接 网络,然后加载数据
                if (Utils.isConnectNetWork(activity)) {
                    // Passes false so the full loading view is not shown over the existing list
                    // during a pull-down.
                    firstLoadDatas(false);
                } else {
                    showToast("网络不可用");
                }
                // The refresh indicator is closed after a fixed 1000 ms, whether or not the
                // request has answered yet.
                mRefreshLayout.postDelayed(new Runnable() {
                    public void run() {
                        mRefreshLayout.onRefreshComplete();
                    }
                }, 1000);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                //判断是否连接 网络,然后加载数据
                if (Utils.isConnectNetWork(activity)) {
                    // Requests the current page value, which already points one past the last page
                    // received.
                    getOrderDatas(orderType.type+"",page);
                } else {
                    showToast("网络不可用");
                }
                mRefreshLayout.postDelayed(new Runnable() {
                    public void run() {
                        mRefreshLayout.onRefreshComplete();
                    }
                }, 1000);
            }
        });
    }

    private void firstLoadDatas(boolean isLoadView) {
        if (isLoadView) {
            showLoadView();
        }
        // Resetting to 1 here makes the response handler clear listData before adding the first
        // page.
        page = 1;
        //获得订单的 状态 和设置 加载 页数为1
        getOrderDatas(orderType.type+"",page);
    }

    private void getOrderDatas(String orderStatus,final  int pageNo) {
        RetrofitUtil.fragmentHull(RetrofitUtil.createService(SurveyorService.class).getSurveyorOrders(orderStatus,pageNo), this)
                .subscribe(new DefaultSubscriber<OrderListEntry>() {
                    @Override
                    public void onResponse(OrderListEntry data) {
                        hideLoadDialog();
                        hideLoadView();
                        if (data != null) {
                            // Page 1 replaces the list so a reload does not duplicate rows; later
                            // pages append.
                            if(pageNo ==1 ){
                                listData.clear();
                            }
                            page ++;
                            listData.addAll(data.data);
                            //通知 适配器更新
                            adapter.notifyDataSetChanged();
                        }
                    }
                    @Override
                    public void onFailure(int code, String msg) {
                        // Leaves listData and page unchanged, so a later pull-up asks for the same
                        // page again; then shows the error view with the shared error code.
                        hideLoadDialog();
                        hideLoadView();
                        showToast(msg);
                        LogUtil.d("加载订单失败:" + msg);
                        showLoadErrorView(GlobalConstants.ERROR_CODE);
                    }
                });
    }
}

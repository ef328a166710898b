/*
 * Shows a vertical list of orders fetched from the order-list endpoint, narrowed by the tab index
 * given to newInstance. onCreate reads the tab index and allocates the lists. initFragmentView
 * sets up the RecyclerView and only then queues the request, so the callback always has a view to
 * fill. The callback splits the returned orders into two status-based subsets and sets an adapter
 * over one subset or over the full list, chosen by tabIndex.
 */
package com.calravio.worker.store.fragment.order;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.calravio.worker.R;
import com.calravio.worker.commonStore.BaseFragment;
import com.calravio.worker.store.adapter.AllOrderStatusAdapter;
import com.calravio.worker.store.application.UserRole;
import com.calravio.worker.store.model.response.OrderListResponse;
import com.calravio.worker.store.net.NetUtil;
import com.calravio.worker.store.net.StoreBaseUrl;
import com.calravio.worker.store.net.service.MainStoreMaterialService;
import com.calravio.worker.store.ui.DividerLinearItemDecoration;

import java.util.LinkedList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderStatusFragment extends BaseFragment {

    /**
     * Used only as the argument-bundle key for the tab index.
     */
    private static final String ORDERSTATUSFRAGMENT = "OrderStatusFragment";

    /**
     * "0" selects the before-receiving subset, "1" the after-receiving subset and "2" the full
     * list; it is set once in onCreate.
     */
    private String tabIndex;
    private RecyclerView all_status_order_recycler;

    /**
     * Both subset lists are cleared and refilled on every successful response, so repeated
     * requests never stack duplicate entries.
     */
    private List<OrderListResponse.DataBean.ListBean> beforeReceivingOrderListBeanList;
    private List<OrderListResponse.DataBean.ListBean> afterReceivingOrderListBeanList;
    /**
     * The successful callback replaces this reference with the list taken from the response, so
     * the LinkedList made in onCreate only stands in until the first success.
     */
    private List<OrderListResponse.DataBean.ListBean> orderListBeanList;

    @Override
    protected int getLayoutId() {
        // The layout must contain all_status_order_recycler, which initFragmentView looks up.
        return R.layout.order_list_main;
    }

    /**
     * The tab index is stored in the arguments under ORDERSTATUSFRAGMENT so it survives fragment
     * recreation, and onCreate reads it back into tabIndex.
     */
    public static OrderStatusFragment newInstance(String tabIndex) {
        OrderStatusFragment fragment = new OrderStatusFragment();
        Bundle args = new Bundle();
        args.putSerializable(ORDERSTATUSFRAGMENT, tabIndex);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            tabIndex = (String) getArguments().getSerializable(ORDERSTATUSFRAGMENT);
        }
        // The subset lists must be non-null before any response arrives, because the callback
        // calls clear() and add() on them without checking.
        beforeReceivingOrderListBeanList = new LinkedList<>();
        afterReceivingOrderListBeanList = new LinkedList<>();
        orderListBeanList = new LinkedList<>();
    }

    @Override
    protected void initFragmentView(View view, Bundle savedInstanceState) {
        super.initFragmentView(view, savedInstanceState);
        // The recycler is assigned before getOrderList queues the request, so setAdapter in the
        // callback has a view to work on.
        all_status_order_recycler = initRecyclerView(view, R.id.all_status_order_recycler);
        getOrderList();
    }

    /**
     * 初始化RecyclerView
     */
    private RecyclerView initRecyclerView(View view, int recyclerViewId) {
        RecyclerView recycler = (RecyclerView) view
                .findViewById(recyclerViewId);
        // Vertical and not reversed, so the first order in the response shows at the top; the
        // divider decoration uses the same orientation.
        recycler.setLayoutManager(new LinearLayoutManager(getHoldingActivity(),
                LinearLayoutManager.VERTICAL, false));
        recycler.addItemDecoration(new DividerLinearItemDecoration(
                getHoldingActivity(), LinearLayoutManager.VERTICAL));
        return recycler;
    }

    //通过网络获取所需要的数据
    private void getOrderList() {
        System.out.println(StoreBaseUrl.getListOrder());
        System.out.println(StoreBaseUrl.getOpenId());
        System.out.println(StoreBaseUrl.getSiteId());
        System.out.println(getHoldingActivity()
                .getSharedPreferences("LoginMobile", Context.MODE_PRIVATE)
                .getString("login_mobile", ""));
        System.out.println(UserRole.getUser_role());
        // Posts a form to the order base URL plus the list endpoint name, sending open_id,
        // site_id, the mobile stored under "login_mobile" in the "LoginMobile" preferences (empty
        // string if absent) and the user role; enqueue returns at once and Retrofit runs the
        // callback later on the Android main thread.
        NetUtil.newInstance(StoreBaseUrl.getBaseOrderUrl())
                .create(MainStoreMaterialService.class)
                .postOrderListResponse(
                        StoreBaseUrl.getListOrder(),
                        StoreBaseUrl.getOpenId(),
                        StoreBaseUrl.getSiteId(),
                        getHoldingActivity().getSharedPreferences("LoginMobile",
                                Context.MODE_PRIVATE).getString("login_mobile",
                                ""), UserRole.getUser_role())
                .enqueue(new Callback<OrderListResponse>() {
                    @Override
                    public void onResponse(Call<OrderListResponse> call,
                                           Response<OrderListResponse> response) {
                        // Only an HTTP success whose body code is 0 is used; any other outcome
                        // leaves the current adapter, or none, in place and shows nothing.
                        if (response.isSuccessful() && response.body().getCode() == 0) {
                            orderListBeanList = response.body().getData().getList();
                            // Clearing first keeps each response's subsets apart from those of an
                            // earlier response.
                            beforeReceivingOrderListBeanList.clear();
                            afterReceivingOrderListBeanList.clear();
                            // Each order is tested against both status sets, and the literal-first
                            // equals means a null status matches neither; for statuses "2", "11"
                            // and "3", each subset gets one order and the full list keeps all
                            // three.
                            for (OrderListResponse.DataBean.ListBean listBean : orderListBeanList) {
                                if ("2".equals(listBean.getStatus())
                                        || "5".equals(listBean.getStatus())
                                        || "6".equals(listBean.getStatus())
                                        || "7".equals(listBean.getStatus())
                                        || "8".equals(listBean.getStatus())) {
                                    beforeReceivingOrderListBeanList.add(listBean);
                                }
                                if ("11".equals(listBean.getStatus())
                                        || "12".equals(listBean.getStatus())) {
                                    afterReceivingOrderListBeanList.add(listBean);
                                }
                            }
                            // A tabIndex other than "0", "1" or "2", including null when no arguments
                            // were set, sets no adapter, so the list stays empty.
                            if ("0".equals(tabIndex)) {
                                // A new adapter is built on every successful response rather than
                                // refreshing an existing one.
                                all_status_order_recycler.setAdapter(new AllOrderStatusAdapter(getHoldingActivity(),
                                        beforeReceivingOrderListBeanList));
                            }
                            if ("1".equals(tabIndex)) {
                                all_status_order_recycler.setAdapter(new AllOrderStatusAdapter(getHoldingActivity(),
                                        afterReceivingOrderListBeanList));
                            }
                            if ("2".equals(tabIndex)) {
                                all_status_order_recycler.setAdapter(new AllOrderStatusAdapter(getHoldingActivity(),
                                        orderListBeanList));
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<OrderListResponse> call,
                                          Throwable t) {
                        // Failures are only logged, so the list keeps whatever adapter it had.
                        Log.e("error:", t.toString());
                    }
                });
    }
}

/*
 * Shows home-page orders as titled groups, each with a nested list of order rows. setOrderList
 * fills or extends the groups page by page. Tapping a row opens a detail screen chosen by the
 * caller's role string and the order's status code. The root view and data list are kept across
 * view recreation, and each row stores its order as a view tag for the click handler.
 */
package com.calravio.worker.surveyor.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.calravio.worker.GlobalConstants;
import com.calravio.worker.R;
import com.calravio.worker.common.model.HomeOrder;
import com.calravio.worker.common.model.OrderBean;
import com.calravio.worker.leader.activity.LeaderStayOrderDetailAcitivty;
import com.calravio.worker.leader.activity.LeaderWorkOrderDetailAcitivty;
import com.calravio.worker.leader.bean.LeaderOrderType;
import com.calravio.worker.surveyor.activity.StayOderDetailAcitivty;
import com.calravio.worker.surveyor.bean.SurveyorOrderType;
import com.calravio.worker.util.BaseViewHolder;
import com.calravio.worker.widget.MyListview;
import com.calravio.worker.worker.activity.WorkerCompletedOrderDetailAcitivty;
import com.calravio.worker.worker.activity.WorkerStayOrderDetailAcitivty;
import com.calravio.worker.worker.model.WorkerOrderType;

import java.util.ArrayList;
import java.util.List;

public class HomeOrderFragment extends Fragment {

	private ListView lv;
	private ViewGroup mRootViewGroup;
	private List<HomeOrder> data;
	private String from;

	@Override @Nullable
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {

		// Built once; later calls reuse the same root and list, detaching it from any previous
		// parent first.
		if (mRootViewGroup == null) {
			mRootViewGroup = (ViewGroup) getActivity().getLayoutInflater()
					.inflate(R.layout.home_orders_fragment_layout, null);
			setupViews();
			initDatas();
		}
		ViewGroup parent = (ViewGroup) mRootViewGroup.getParent();
		if (parent != null) {
			parent.removeAllViewsInLayout();
		}
		return mRootViewGroup;
	}

	private void initDatas() {
		data = new ArrayList<>();
	}

	private void setupViews() {
		lv = (ListView) mRootViewGroup.findViewById(R.id.lv);

	}



	/**
	 * Needs the view already created, since lv is used. Page 1 keeps the response list itself, and
	 * later pages merge into that stored list. For example, stored groups A, B plus a page with B,
	 * C gives A, B (with the page's B orders appended), C.
	 */
	public void setOrderList(HomeOrder homeOrder, int currNum, final String from) {
		this.from = from;

		if (currNum == 1) {
			this.data = homeOrder.data;
			OrderAdapter adapter = new OrderAdapter(getActivity(), homeOrder.data);
			lv.setAdapter(adapter);
		} else {
			if (homeOrder.data.size() > 0) {
				// 与最后一组同名则合并订单，否则追加新分组
				for (int i = 0; i < homeOrder.data.size(); i++) {
					if (!(data.get(data.size()-1).orderTypeName
							.equals(homeOrder.data.get(i).orderTypeName))) {
						data.add(homeOrder.data.get(i));
					} else {
						data.get(data.size()-1).orders.addAll(homeOrder.data.get(i).orders);
					}
				}

				// The response now points at the merged list, so the new adapter shows every page
				// loaded so far.
				homeOrder.data = this.data;
					OrderAdapter adapter = new OrderAdapter(getActivity(), homeOrder.data);
					lv.setAdapter(adapter);
			}
		}
	}

	/**
	 * 首页顶部集合适配器
	 */
	class OrderAdapter extends BaseAdapter {

		private List<HomeOrder> lists;
		private Context							mContext;

		public OrderAdapter(Context context, List<HomeOrder> list) {
			this.lists = list;
			this.mContext = context;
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
		public View getView(final int position, View convertView, ViewGroup parent) {

			// Inflation happens only without a recycled view; everything below runs for recycled
			// rows too.
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.home_order_layout, parent,
						false);

			}
			TextView title_tv = BaseViewHolder.get(convertView, R.id.title_tv);
			MyListview lv = BaseViewHolder.get(convertView, R.id.lv);

			if (lists != null) {
				final HomeOrder homeOrderBean = lists.get(position);
				if (homeOrderBean != null) {
					title_tv.setText(homeOrderBean.orderTypeName);

					if (homeOrderBean.orders != null) {
						// Each bind builds a fresh inner adapter and click listener, so a recycled
						// row never keeps the previous group's orders or handler.
						OrderItemAdapter orderItemAdapter = new OrderItemAdapter(mContext, homeOrderBean.orders);
						lv.setAdapter(orderItemAdapter);

						lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override public void onItemClick(AdapterView<?> parent, View view, int position,
									long id) {
								// The tapped order comes from the tag that OrderItemAdapter sets
								// under R.id.name, not from the position.
								OrderBean tag = (OrderBean) view.getTag(R.id.name);
								// from selects the role. Surveyor opens the pending-order screen
								// for waiting or accepted orders, while leader and worker each map
								// two status codes to two screens. Any other status or role does
								// nothing.
								if ("surveyor".equals(from)) {
									if (SurveyorOrderType.Stay.type.equals(tag.orderStatus)
											|| SurveyorOrderType.Accecpt.type.equals(tag.orderStatus)) {
										startActivity(new Intent(getActivity(), StayOderDetailAcitivty.class)
												.putExtra("orderNumber", tag.orderNumber));
									}
								} else if ("leader".equals(from)) {
									// Leader and worker screens receive the order number under
									// GlobalConstants.COMMON_PARAMETER_KEY, unlike the surveyor
									// screen's "orderNumber" extra.
									if (LeaderOrderType.StayWorking.type.equals(tag.orderStatus)) {
										startActivity(
												new Intent(getActivity(), LeaderStayOrderDetailAcitivty.class).putExtra(
														GlobalConstants.COMMON_PARAMETER_KEY, tag.orderNumber));
									}
									if (LeaderOrderType.Working.type.equals(tag.orderStatus)) {
										startActivity(
												new Intent(getContext(), LeaderWorkOrderDetailAcitivty.class).putExtra(
														GlobalConstants.COMMON_PARAMETER_KEY, tag.orderNumber));
									}
								} else if ("worker".equals(from)) {
									if (WorkerOrderType.StayLook.type.equals(tag.orderStatus)) {
										startActivity(
												new Intent(getContext(), WorkerStayOrderDetailAcitivty.class).putExtra(
														GlobalConstants.COMMON_PARAMETER_KEY, tag.orderNumber));
									}
									if (WorkerOrderType.Working.type.equals(tag.orderStatus)) {
										startActivity(
												new Intent(getContext(), WorkerCompletedOrderDetailAcitivty.class)
														.putExtra(
																GlobalConstants.COMMON_PARAMETER_KEY, tag.orderNumber));
									}
								}

							}

						});
					}

				}

			}

			return convertView;
		}

	}

	class OrderItemAdapter extends BaseAdapter {

		private List<OrderBean> lists;
		private Context							mContext;

		public OrderItemAdapter(Context context, List<OrderBean> list) {
			this.lists = list;
			this.mContext = context;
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

			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.home_order_item, parent,false);

			}
			TextView name_tv = BaseViewHolder.get(convertView, R.id.name);
			TextView address_tv = BaseViewHolder.get(convertView, R.id.address);
			TextView time_tv = BaseViewHolder.get(convertView, R.id.time);
			TextView community_tv = BaseViewHolder.get(convertView, R.id.community);
			View      bottomLineBg = BaseViewHolder.get(convertView, R.id.bottom_line_bg);
			View      bottomShadow = BaseViewHolder.get(convertView, R.id.bottom_shadow_bg);

			if (lists != null) {
				if (lists.size() > 0) {
					// The group's last row shows the bottom shadow instead of the divider line;
					// with three orders, row 2 gets the shadow and rows 0 and 1 the line. Both
					// branches set both views because rows are recycled.
					if (position == lists.size() - 1) {
						bottomShadow.setVisibility(View.VISIBLE);
						bottomLineBg.setVisibility(View.GONE);
					} else {
						bottomShadow.setVisibility(View.GONE);
						bottomLineBg.setVisibility(View.VISIBLE);
					}
				}
				OrderBean orderItemBean = lists.get(position);
				// Stored before the null check so the click handler in OrderAdapter can read this
				// row's order.
				convertView.setTag(R.id.name,orderItemBean);

				if (orderItemBean != null) {
					name_tv.setText(orderItemBean.linkMan);
					address_tv.setText(orderItemBean.regionName);

					String str = orderItemBean.appointedTime;

					if (!TextUtils.isEmpty(str)) {
						// Every literal "null" inside the time text is shown as "-", so "null
						// 14:00" displays "- 14:00".
						if (str.contains("null")) {
							time_tv.setText(str.replace("null", "-"));

						}else {
							time_tv.setText(str);
						}
					} else {
						// Cleared, or a recycled row would keep another order's time.
						time_tv.setText("");
					}
					// Hidden when there is no project name; both branches set visibility so a
					// recycled row does not keep the old state.
					if (!TextUtils.isEmpty(orderItemBean.projectName)) {
						community_tv.setVisibility(View.VISIBLE);
						community_tv.setText(orderItemBean.projectName);
					}else {
						community_tv.setVisibility(View.GONE);
					}


				}

			}

			return convertView;
		}

	}
}

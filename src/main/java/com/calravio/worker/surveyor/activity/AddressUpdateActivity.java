/*
 * Lets the user edit an order's address, contact name and contact phone, and sends the changes to
 * the server. onCreate calls initView to find the views, then setUpdatas to fill them from the
 * OrderDetialBean passed under the "orderDetail" extra. That order matters because setUpdatas
 * writes into the fields that initView looks up. Tapping the update-link view runs updateLinkInfo,
 * which validates the input and posts it with the bean's order number. On a successful response it
 * copies the values back into the held bean and closes the screen.
 */
package com.calravio.worker.surveyor.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.beldaria.library.network.BaseResponse;
import com.beldaria.library.network.DefaultSubscriber;
import com.beldaria.library.network.RetrofitUtil;
import com.calravio.worker.BaseActivity;
import com.calravio.worker.R;
import com.calravio.worker.common.model.OrderDetialBean;
import com.calravio.worker.service.SurveyorService;
import com.calravio.worker.widget.ClearEditText;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改地址
 */
public class AddressUpdateActivity extends BaseActivity {
	private ClearEditText et_address;
	private ClearEditText et_name;
	private ClearEditText et_phone;
	private TextView tv_orderNum;
	private TextView tv_order_updateLinkInfo;

	/**
	 * Set by setUpdatas and read by updateLinkInfo for the order number, so the save path depends
	 * on the extra having been loaded first.
	 */
	private OrderDetialBean orderDetail;

	private String  orderNumber;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_address_update);
		initView();
		setUpdatas();
	}

	public void initView(){
		mRootView.showTitleBar();
		mRootView.showBackTxt("订单信息");
		//地址详情
		et_address= (ClearEditText) findViewById(R.id.address);
		et_name= (ClearEditText) findViewById(R.id.name);
		et_phone= (ClearEditText) findViewById(R.id.phone);
		tv_orderNum = (TextView) findViewById(R.id.orderNUm);
		tv_order_updateLinkInfo= (TextView) findViewById(R.id.order_updateLinkInfo);
		tv_order_updateLinkInfo.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				updateLinkInfo();
			}
		});
	}


	private void setUpdatas() {
		if (getIntent() != null) {
			orderDetail = (OrderDetialBean) getIntent().getExtras().get("orderDetail");
			// The address field shows the bean's regionName, and after a successful save
			// regionName is overwritten with the value that was sent as "address".
			et_address.setText(orderDetail.regionName);
			et_name.setText(orderDetail.linkMan);
			et_phone.setText(orderDetail.linkPhone);
			tv_orderNum.setText(orderDetail.orderNumber);

		}
	}

	private void updateLinkInfo() {
		String address = et_address.getText().toString();
		String name = et_name.getText().toString();
		String phone = et_phone.getText().toString();

		// The checks run address, then name, then phone, so only the first empty field is reported
		// and nothing is sent.
		if(address.isEmpty()){
			showToast("地址不允许为空");
			return;
		}
		if(name.isEmpty()){
			showToast("联系人不允许为空");
			return;
		}
		if(phone.isEmpty()){
			showToast("电话不允许为空");
			return;
		}

		final Map<String, String> param = new HashMap<String,String>();
		param.put("linkMan" , name);
		param.put("linkPhone" , phone);
		param.put("address" , address);
		param.put("orderNumber", orderDetail.orderNumber);

		RetrofitUtil.hull(
				RetrofitUtil.createService(SurveyorService.class).updateOrderLinkInfo(param),this)
				.subscribe(new DefaultSubscriber<BaseResponse>() {
					@Override
					public void onResponse(BaseResponse data) {
						// Only a response whose isSuccess is true updates the bean and finishes;
						// any other response leaves the screen open with the edited text still in
						// place.
						if (data.isSuccess()) {
							orderDetail.regionName=param.get("address");
							orderDetail.linkMan=param.get("linkMan");
							orderDetail.linkPhone=param.get("linkPhone");
							finish();
						}
					}

					@Override
					public void onFailure(int code, String msg) {

					}
				});

	}
}

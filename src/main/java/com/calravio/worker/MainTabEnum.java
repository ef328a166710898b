/*
 * Maps each role's bottom tabs to the fragment class shown, the label text and the selector
 * drawable, which MainActivity uses for its tab indicators. Surveyor, leader and worker constants
 * share labels and icons but point to fragments in different packages. Both store tabs reuse
 * InPagerFragment.
 */
package com.calravio.worker;

import com.calravio.worker.store.InPagerFragment;
import com.calravio.worker.surveyor.MainFragment;
import com.calravio.worker.surveyor.MineFragment;
import com.calravio.worker.surveyor.OrderFragment;

public enum MainTabEnum {
	SURVEYOR_HOME(MainFragment.class, "主页", R.drawable.downbar_icon_home_selector),
	SURVEYOR_ORDER(OrderFragment.class, "订单", R.drawable.downbar_icon_order_selector),
    SURVEYOR_STORE(InPagerFragment.class, "商城", R.drawable.downbar_icon_store_selector),
	SURVEYOR_MINE(MineFragment.class, "我的", R.drawable.downbar_icon_mine_selector),

    LEADER_HOME(com.calravio.worker.leader.MainFragment.class, "主页", R.drawable.downbar_icon_home_selector),
    LEADER_ORDER(com.calravio.worker.leader.OrderFragment.class, "订单", R.drawable.downbar_icon_order_selector),
    LEADER_STORE(InPagerFragment.class, "商城", R.drawable.downbar_icon_store_selector),
    LEADER_MINE(com.calravio.worker.leader.MineFragment.class, "我的", R.drawable.downbar_icon_mine_selector),

    WORKER_HOME(com.calravio.worker.worker.MainFragment.class, "主页", R.drawable.downbar_icon_home_selector),
    WORKER_ORDER(com.calravio.worker.worker.OrderFragment.class, "订单", R.drawable.downbar_icon_order_selector),
    WORKER_MINE(com.calravio.worker.worker.MineFragment.class, "我的", R.drawable.downbar_icon_mine_selector);


	/**
	 * Raw Class handed to FragmentTabHost.addTab as the fragment to create when the tab is
	 * selected.
	 */
	@SuppressWarnings("rawtypes")
	public Class mClass;
	/**
	 * Used both as the visible label and as the tab tag in MainActivity.
	 */
	public String name;
	public int imgId;
	private MainTabEnum(Class mClass, String name, int imgId){
		this.mClass = mClass;
		this.name = name;
		this.imgId = imgId;
	}
}

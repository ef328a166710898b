/*
 * Serializable holder for the list of item groups and the currently selected group; the list
 * starts empty rather than null, while the selection starts null.
 */
package com.calravio.worker.surveyor.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShopNavGroup implements Serializable {


	protected AddShopEntry.ShopNav currShopNav ;


	public AddShopEntry.ShopNav getCurrShopNav() {
		return currShopNav;
	}

	public void setCurrShopNav(AddShopEntry.ShopNav currShopNav) {
		this.currShopNav = currShopNav;
	}

	public List<AddShopEntry.ShopNav> getShopNavList() {
		return shopNavList;
	}

	public void setShopNavList(List<AddShopEntry.ShopNav> shopNavList) {
		this.shopNavList = shopNavList;
	}

	private List<AddShopEntry.ShopNav> shopNavList = new ArrayList<>();






}

/*
 * Quotation response with the order price, the settlement total and the quoted line items, reusing
 * the shop item type.
 */
package com.calravio.worker.surveyor.bean;

import com.beldaria.library.network.BaseResponse;

import java.util.ArrayList;

public class QuotationEntry extends BaseResponse {

	public String orderPrice;
	public ArrayList<AddShopEntry.ShopNav.ShopItem> quotations;
	public String settlementSumPrice;
}

/*
 * Response bean holding a list of item groups, each with its id, name, project id and items.
 * getShopNav picks a group by id. The nested item type sorts by numeric project id, copies itself
 * with clone, and compares by id.
 */
package com.calravio.worker.surveyor.bean;

import com.beldaria.library.network.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class AddShopEntry extends BaseResponse {

	public List<ShopNav> data;


	/** 根据分组id获取ShopNav对象 */
	public ShopNav getShopNav(String id) {
		// Scans every group without stopping at a match, so when several groups share the id the
		// last one is returned; null data or no match returns null.
		ShopNav shopNav = null;
		if (data != null) {
			for (ShopNav nav: data) {
				if (nav.groupId.equals(id)) {
					shopNav = nav;
				}
			}
		}
		return shopNav;
	}

	public static class ShopNav {

		public String	groupId;                         //分组id

		public String	name;                            //分组名

		public String	projectId;
		// 当前分组的商品集合列表
		public List<ShopItem> items;


		/**
		 * Groups are equal when their group ids match, with two null ids counting as equal;
		 * hashCode uses the same field, so groups behave consistently as set members or map keys.
		 */
		@Override
		public boolean equals(Object o) {
			if (this == o) return true;
			if (o == null || getClass() != o.getClass()) return false;

			ShopNav shopNav = (ShopNav) o;

			return groupId != null ? groupId.equals(shopNav.groupId) : shopNav.groupId == null;

		}

		@Override
		public int hashCode() {
			return groupId != null ? groupId.hashCode() : 0;
		}

		public static class ShopItem implements Serializable, Comparable<ShopItem>, Cloneable {
			public String	id;
			public String	itemId;                         //商品id
			public String	itemName;                          //商品名
			public String	itemRemark;                            //商品备注
			public String	unit;
			public String	number;             //测量数量
			public String	height;             //高度
			public String	amount;                //商品数量
			public String	unitPrice;                         //商品单价
			public String	totalPrice;                          //商品总价
			public String	settlementPrice;
			public String	projectName;
			public String	projectId;
			public String	groupId;
			public String	groupName;
			public boolean isEdit = false;  //是否是可编辑状态


			/**
			 * Parses both project ids as decimal ints and orders them ascending, so "3" sorts
			 * before "12" where a string compare would put "12" first; a non-numeric or null id
			 * throws NumberFormatException.
			 */
			@Override
			public int compareTo(ShopItem another) {
				int tmp1 = Integer.valueOf(this.projectId);
				int tmp2 = Integer.valueOf(another.projectId);
				return tmp1 > tmp2 ? 1 : (tmp1 < tmp2 ? -1 : 0);
			}

			/**
			 * Object.clone makes a shallow copy: the String fields are shared and isEdit is copied
			 * by value; because the class implements Cloneable, the catch branch is not reached by
			 * Object.clone.
			 */
			@Override
			public ShopItem clone() {
				ShopItem o = null;
				try {
					o = (ShopItem) super.clone();
				} catch (CloneNotSupportedException e) {
					e.printStackTrace();
				}
				return o;
			}

			/**
			 * Identity is the id field alone, so two rows with the same id but different prices or
			 * amounts are equal; hashCode follows the same field.
			 */
			@Override
			public boolean equals(Object o) {
				if (this == o) return true;
				if (o == null || getClass() != o.getClass()) return false;

				ShopItem item = (ShopItem) o;
				return id.equals(item.id);
			}

			@Override
			public int hashCode() {
				return id.hashCode();
			}
		}
	}
}

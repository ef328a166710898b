/*
 * Process-wide singleton that fans out item-removal events. Listeners register,
 * notifyRemoveItemListener calls each one in registration order, and holders unregister when they
 * are done.
 */
package com.calravio.worker.surveyor.bean;

import java.util.ArrayList;
import java.util.List;

public class ShopItemObserverManger {


	private List<OnRemoveItemListener> removeItemListeners = new ArrayList<>();

	private ShopItemObserverManger() {
	}

	/**
	 * Holder idiom: the instance is created on the first getInstance call, and class
	 * initialization guards it across threads.
	 */
	private static class SingletonHolder {
		public static final ShopItemObserverManger INSTANCE = new ShopItemObserverManger();
	}

	public static ShopItemObserverManger getInstance() {
		return SingletonHolder.INSTANCE;
	}

	/**
	 * Nulls are ignored but duplicates are not, so registering the same listener twice gives two
	 * callbacks per event.
	 */
	public void addOnRemoveItemListener(OnRemoveItemListener listener) {
		if (listener != null) {
			removeItemListeners.add(listener);
		}
	}

	public void delOnRemoveItemListener(OnRemoveItemListener listener) {
		if (removeItemListeners.remove(listener)) {
			removeItemListeners.remove(listener);
		}
	}

	public void notifyRemoveItemListener(AddShopEntry.ShopNav.ShopItem shopItem) {

		for (OnRemoveItemListener removeItemListener : removeItemListeners) {
			removeItemListener.onRemove(shopItem);
		}
	}

	public static interface OnRemoveItemListener {
		public void onRemove(AddShopEntry.ShopNav.ShopItem shopItem);
	}
}

/*
 * Central constants for the store endpoints: two base URLs built from BASE_URL, fixed open and
 * site ids, and the ".do" endpoint names that callers pass as the doUrl path segment to
 * MainStoreMaterialService. Everything here is static and final, and the getters return the
 * constants unchanged.
 */
package com.calravio.worker.store.net;

import java.util.HashMap;
import java.util.Map;

/**
 * BaseUrl
 */
public class StoreBaseUrl {
    private static final String BASE_URL = "https://eshop.example";
    /**
     * Calling getBaseUrl() during static initialization works because BASE_URL is a compile-time
     * String constant and is therefore already set; the result is BASE_URL followed by
     * "/item/Item/", and the trailing slash lets Retrofit resolve relative endpoint names beneath
     * this path.
     */
    private static final String BASE_GOODS_URL = getBaseUrl() + "/item/Item/";
    private static final String BASE_ORDER_URL = getBaseUrl() + "/order/Order/";
    /**
     * These ids are sent as decimal form or query values, for example open_id=19001.
     */
    private static final int OPEN_ID = 19001;
    private static final int SITE_ID = 16;
    private static final String GOODS_TYPE = "getCategoryList.do";
    private static final String GOODS_LIST = "getItemList.do";
    private static final String NEW_ORDER = "addOrder.do";     //SC新增订单
    private static final String UPDATE_ORDER = "editOrder.do";     //SC修改订单信息
    private static final String CANCEL_ORDER = "cancelOrder.do";     //SC取消订单
    private static final String SIGN_ORDER = "signOrderStatus.do";     //SC标记订单状态
    private static final String LIST_ORDER = "getOrderList.do";     //SC获取订单列表
    private static final String DETAIL_ORDER = "getOrderDetail.do";     //SC获取订单详情
    private static final String APPLY_PAY = "applyPay.do";     //SC申请支付
    private static final String PAY_RESULT = "getPayResult.do";     //SC获取支付结果


    public static int getOpenId() {
        return OPEN_ID;
    }

    public static int getSiteId() {
        return SITE_ID;
    }

    public static String getSignOrder() {
        return SIGN_ORDER;
    }

    public static String getDetailOrder() {
        return DETAIL_ORDER;
    }

    public static String getPayResult() {
        return PAY_RESULT;
    }

    public static String getCancelOrder() {
        return CANCEL_ORDER;
    }

    public static String getBaseUrl() {
        return BASE_URL;
    }

    public static String getUpdateOrder() {
        return UPDATE_ORDER;
    }

    public static String getApplyPay() {
        return APPLY_PAY;
    }

    public static String getListOrder() {
        return LIST_ORDER;
    }

    public static String getNewOrder() {
        return NEW_ORDER;
    }

    public static String getBaseGoodsUrl() {
        return BASE_GOODS_URL;
    }

    public static String getBaseOrderUrl() {
        return BASE_ORDER_URL;
    }

    public static String getGoodsList() {
        return GOODS_LIST;
    }

    public static String getGoodsType() {
        return GOODS_TYPE;
    }

    public static Map<String, Integer> getQueryMap() {
        Map<String, Integer> queryMap = new HashMap<>();
        queryMap.put("open_id", getOpenId());
        queryMap.put("site_id", getSiteId());
        return queryMap;
    }
}

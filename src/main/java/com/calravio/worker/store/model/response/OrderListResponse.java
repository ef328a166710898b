/*
 * Gson maps the getOrderList.do reply: the StoreResponse code, then data.list with one entry per
 * order. Every order field stays a string, so callers parse or compare the times, prices and
 * delivery codes themselves.
 */
package com.calravio.worker.store.model.response;

import java.util.List;

/**
 * Reply of getOrderList.do: the user's store orders in data.list.
 */
public class OrderListResponse extends StoreResponse {

    /**
     * Null when the reply has no data key.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * One order. ctime is in unix seconds, total_price in cents, deliver_way "1" (送货上门) or
         * "2" (到店自取). item_list holds the image paths of the order's goods.
         */
        public static class ListBean {

            private String order_no;
            private String status;
            /**
             * Unix seconds: multiply by 1000 before building a java.util.Date, which takes
             * milliseconds.
             */
            private String ctime;
            private String accept_name;
            private String accept_address;
            /**
             * Compare it as a string, with "1" and "2", not as a number.
             */
            private String deliver_way;
            private String item_count;
            private String total_price;
            /**
             * Paths only, one string per entry, not full goods rows.
             */
            private List<String> item_list;

            public String getOrder_no() {
                return order_no;
            }

            public String getStatus() {
                return status;
            }

            public String getCtime() {
                return ctime;
            }

            public String getAccept_name() {
                return accept_name;
            }

            public String getAccept_address() {
                return accept_address;
            }

            public String getDeliver_way() {
                return deliver_way;
            }

            public String getItem_count() {
                return item_count;
            }

            public String getTotal_price() {
                return total_price;
            }

            public List<String> getItem_list() {
                return item_list;
            }
        }
    }
}

/*
 * Gson maps the getOrderDetail.do reply: the StoreResponse code, then data with the order's own
 * fields and its items list. Every value stays the string the server sent, and callers parse
 * prices and counts themselves.
 */
package com.calravio.worker.store.model.response;

import java.util.List;

/**
 * Reply of getOrderDetail.do: one order and its goods. Prices are in cents.
 */
public class OrderListDetailResponse extends StoreResponse {

    /**
     * Null when the reply has no data key.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * order_no and order_number are two separate keys, and each is read from its own JSON
         * name.
         */
        private String order_no;
        private String order_number;
        private String status;
        private String accept_address;
        /**
         * A cents string, so "9900" means 99.00.
         */
        private String total_price;
        private List<ItemsBean> items;

        public String getOrder_no() {
            return order_no;
        }

        public String getOrder_number() {
            return order_number;
        }

        public String getStatus() {
            return status;
        }

        public String getAccept_address() {
            return accept_address;
        }

        public String getTotal_price() {
            return total_price;
        }

        public List<ItemsBean> getItems() {
            return items;
        }

        public static class ItemsBean {

            private String name;
            private String img_path;
            private String color_name;
            private String quantity;
            /**
             * Cents as a string, like the order total; buy_count is a string too.
             */
            private String price;
            private String buy_count;

            public String getName() {
                return name;
            }

            public String getImg_path() {
                return img_path;
            }

            public String getColor_name() {
                return color_name;
            }

            public String getQuantity() {
                return quantity;
            }

            public String getPrice() {
                return price;
            }

            public String getBuy_count() {
                return buy_count;
            }
        }
    }
}

/*
 * Gson maps the getItemList.do reply onto nested classes: StoreResponse's code, then data.list of
 * goods rows. Every server field stays the string the server sent, so callers parse numbers such
 * as price and quantity themselves. Each row also carries two client-side fields, selectedItemNum
 * and select, which Gson leaves at 0 and false unless the JSON has those keys.
 */
package com.calravio.worker.store.model.response;

import java.util.List;

/**
 * Reply of getItemList.do: code 0 means success, and data.list holds the goods of the site.
 */
public class MainStoreMaterialResponse extends StoreResponse {

    /**
     * Null when the reply has no data key, so check it before calling getList.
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
         * One goods item. equals is left as identity: the per-stage selection sets are HashSets
         * and the same id may come on more than one row. price is in cents.
         */
        public static class ListBean {

            private String id;
            private String quantity;
            private String unit_name;
            private String color_name;
            private String category_name;
            /**
             * Cents as a string, so "1250" means 12.50 and must be parsed before any arithmetic.
             */
            private String price;
            private String use_stage;
            private String img_path;
            /**
             * Not sent by the server: how many of this item the user has picked.
             */
            private int selectedItemNum;
            /**
             * Not sent by the server: whether the item is ticked in the cart.
             */
            private boolean select;

            public String getId() {
                return id;
            }

            public String getQuantity() {
                return quantity;
            }

            public String getUnit_name() {
                return unit_name;
            }

            public String getColor_name() {
                return color_name;
            }

            public String getCategory_name() {
                return category_name;
            }

            public String getPrice() {
                return price;
            }

            public String getUse_stage() {
                return use_stage;
            }

            public String getImg_path() {
                return img_path;
            }

            public int getSelectedItemNum() {
                return selectedItemNum;
            }

            /**
             * Changes the count in place on this row object, so every list that holds the same row
             * sees the new value.
             */
            public void setSelectedItemNum(int selectedItemNum) {
                this.selectedItemNum = selectedItemNum;
            }

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }
        }
    }
}

/*
 * Gson maps the getCategoryList.do reply into a two-level tree: data.list holds the top
 * categories, and each has a list of ChildrenBean that carries only a name.
 */
package com.calravio.worker.store.model.response;

import java.util.List;

/**
 * Reply of getCategoryList.do: the category tree, one level of children. An entry without a
 * children key keeps children null.
 */
public class TypeAllContentResponse extends StoreResponse {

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

        public static class ListBean {

            private String category_name;
            /**
             * An empty JSON array gives an empty list instead of null, so callers must handle both
             * cases before iterating.
             */
            private List<ChildrenBean> children;

            public String getCategory_name() {
                return category_name;
            }

            public List<ChildrenBean> getChildren() {
                return children;
            }

            public static class ChildrenBean {

                private String category_name;

                public String getCategory_name() {
                    return category_name;
                }
            }
        }
    }
}

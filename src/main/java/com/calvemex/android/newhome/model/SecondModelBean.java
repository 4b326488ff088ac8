/*
 * Holds a response whose data carries three lists: NewListBean entries, ScrListBean groups of
 * selectable ListBean options, and speList entries typed as ItemLeftDataBean. Only the group list,
 * speList and their fields have getters. ListBean's isSelect is the one field with a setter.
 */
package com.calvemex.android.newhome.model;

import java.util.List;

public class SecondModelBean {

    private int code;
    private String msg;

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<NewListBean> newList;
        private List<ScrListBean> scrList;

        public List<ScrListBean> getScrList() {
            return scrList;
        }


        /**
         * Reuses ItemLeftDataBean, so each entry exposes only an id and a name.
         */
        private List<ItemLeftDataBean> speList;

        public List<ItemLeftDataBean> getSpeList() {
            return speList;
        }


        /**
         * One group: an id, a name and its ListBean options in list order.
         */
        public static class ScrListBean {

            private int id;
            private String name;
            private List<ListBean> list;

            public int getId() {
                return id;
            }

            public List<ListBean> getList() {
                return list;
            }

            public String getName() {
                return name;
            }
        }

        public static class ListBean {

            private int id;
            private String name;
            /**
             * Starts false and changes only through setSelect, so the selection state is kept on
             * the option itself.
             */
            private boolean isSelect;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public boolean isSelect() {
                return isSelect;
            }

            public void setSelect(boolean select) {
                isSelect = select;
            }
        }

        /**
         * Has no getters, and DataBean offers no getter for newList.
         */
        public static class NewListBean {

            private int id;
            private String name;

        }


    }
}

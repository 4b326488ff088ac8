/*
 * Holds a response's status code, message and list of title entries, each with an icon, id,
 * isclass value and name; only the list and the entries' id, isclass and name have getters.
 */
package com.calvemex.android.newhome.model;

import java.util.List;

public class FirstTitleBean {
    private int code;
    private String msg;
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String icon;
        private int id;
        private int isclass;
        private String name;

        public int getId() {
            return id;
        }

        public int getIsclass() {
            return isclass;
        }

        public String getName() {
            return name;
        }
    }
}

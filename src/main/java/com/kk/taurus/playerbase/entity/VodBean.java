/*
 * A page of the catalogue as the server sends it: {"code":0,"data":[DataBean...]}. DataBean is
 * one title of a grid, a recommendation or a related title.
 */
package com.kk.taurus.playerbase.entity;

import java.io.Serializable;
import java.util.List;

public class VodBean implements Serializable {
    /**
     * There are no setters, so this status and the list below are filled only by reflective
     * parsing; an absent field stays 0 or null.
     */
    private int code;
    /**
     * This is null, not empty, when the reply carries no data array, so check it before iterating.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * The title is Serializable like its outer class, so it can travel in a Bundle or Intent
     * extra.
     */
    public static class DataBean implements Serializable {
        private String id;
        private String name;
        private String iconUrl;
        private String quality;
        /**
         * Every field is a String, even number-like ones such as grade and quality, so any
         * arithmetic or comparison needs parsing first.
         */
        private String grade;
        /**
         * This flag is kept as text, so compare the string instead of expecting a boolean.
         */
        private String ismultitrack;
        /**
         * The ids arrive as one string; splitting them into separate ids is left to the reader.
         */
        private String subtitleids;
        private String updatestatus;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public String getQuality() {
            return quality;
        }

        public String getGrade() {
            return grade;
        }

        public String getIsmultitrack() {
            return ismultitrack;
        }

        public String getSubtitleids() {
            return subtitleids;
        }

        public String getUpdatestatus() {
            return updatestatus;
        }
    }
}

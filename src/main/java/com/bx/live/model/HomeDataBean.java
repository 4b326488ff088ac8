/*
 * Holds one classify group: its icon, classifyId and classify name, plus a list of ListBean
 * entries, each with its own ids, names, url and flags. The outer object and each entry are filled
 * and read through plain accessors. Nothing here keeps the entries' classifyId equal to the outer
 * one, and nothing sorts, filters or checks the list.
 */
package com.bx.live.model;

import java.util.List;

public class HomeDataBean {

    private String icon;
    private int classifyId;
    private String classify;
    /**
     * Stays null until setList runs; an empty list and a null list are different, so callers must
     * handle both.
     */
    private List<ListBean> list;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getClassifyId() {
        return classifyId;
    }

    public void setClassifyId(int classifyId) {
        this.classifyId = classifyId;
    }

    public String getClassify() {
        return classify;
    }

    public void setClassify(String classify) {
        this.classify = classify;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Static nested type, so entries can be built without an outer HomeDataBean; its fields have
     * no defaults beyond Java's null and 0.
     */
    public static class ListBean {

        /**
         * id and order are kept as String here, while classifyId, isrev, recordid, timeshift and
         * isrecord are int.
         */
        private String id;
        private String dname;
        private String note;
        private String url;
        private String hd;
        private String order;
        private int classifyId;
        private int isrev;
        private int recordid;
        /**
         * timeshift and isrecord read 0 until set; timeshifturl is a separate String, and no code
         * here links it to them.
         */
        private int timeshift;
        private int isrecord;
        private String timeshifturl;
        private String type;
        private String icon;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getDname() {
            return dname;
        }

        public void setDname(String dname) {
            this.dname = dname;
        }

        public String getNote() {
            return note;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getHd() {
            return hd;
        }

        public void setHd(String hd) {
            this.hd = hd;
        }

        public String getOrder() {
            return order;
        }

        public void setOrder(String order) {
            this.order = order;
        }

        /**
         * Returns the entry's own classifyId, which may differ from the outer HomeDataBean's value
         * because nothing ties them together.
         */
        public int getClassifyId() {
            return classifyId;
        }

        public void setClassifyId(int classifyId) {
            this.classifyId = classifyId;
        }

        public int getIsrev() {
            return isrev;
        }

        public void setIsrev(int isrev) {
            this.isrev = isrev;
        }

        public int getRecordid() {
            return recordid;
        }

        public void setRecordid(int recordid) {
            this.recordid = recordid;
        }

        public int getTimeshift() {
            return timeshift;
        }

        public void setTimeshift(int timeshift) {
            this.timeshift = timeshift;
        }

        public int getIsrecord() {
            return isrecord;
        }

        public void setIsrecord(int isrecord) {
            this.isrecord = isrecord;
        }

        public String getTimeshifturl() {
            return timeshifturl;
        }

        public void setTimeshifturl(String timeshifturl) {
            this.timeshifturl = timeshifturl;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }
    }
}

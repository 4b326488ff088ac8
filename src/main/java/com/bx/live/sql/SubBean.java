/*
 * Holds one subscription row as six strings: channel id, sub_key, day, start time, end time and
 * title. SQLiteUtils builds it from the user_sub columns by index, and the application's
 * subscriptions map holds it under its sub_key. The no-argument constructor leaves all fields null
 * for the setters to fill.
 */
package com.bx.live.sql;

public class SubBean {
    private String channelId;
    private String sub_key;
    private String day;
    private String stime;
    private String etime;
    private String title;

    /**
     * Argument order matches the user_sub column order, which both SQLiteUtils queries depend on
     * when they pass columns 0 to 5.
     */
    public SubBean(String channelId, String sub_key, String day, String stime, String etime, String title) {
        this.channelId = channelId;
        this.sub_key = sub_key;
        this.day = day;
        this.stime = stime;
        this.etime = etime;
        this.title = title;
    }
    public SubBean(){}

    public String getChannelId() {
        return channelId;
    }

    public String getDay() {
        return day;
    }

    public String getEtime() {
        return etime;
    }

    public String getStime() {
        return stime;
    }

    public String getSub_key() {
        return sub_key;
    }

    public String getTitle() {
        return title;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public void setEtime(String etime) {
        this.etime = etime;
    }

    public void setStime(String stime) {
        this.stime = stime;
    }

    public void setSub_key(String sub_key) {
        this.sub_key = sub_key;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

/*
 * Holds four display strings for one date, all set together through the constructor and then
 * reachable through getters and setters.
 */
package com.bx.live.model;

public class DateBean {
    public String getmDate() {
        return mDate;
    }

    public void setmDate(String mDate) {
        this.mDate = mDate;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    private String mDate;

    /**
     * Parameters come in the order mDate, alias, week, year, which is not the field declaration
     * order. Swapped arguments still compile and store the wrong strings.
     */
    public DateBean(String mDate, String alias, String week, String year) {
        this.mDate = mDate;
        this.week = week;
        this.alias = alias;
        this.year = year;
    }

    private  String year,alias,week;



}

/*
 * Holds a bind reply as four plain fields, code, message, days and current_time, each with a
 * getter and setter; unset ints read 0 and message reads null.
 */
package com.bx.live.model;

public class BindResultMode {

    private int code;
    private String message;
    private int days;
    private int current_time;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public int getCurrent_time() {
        return current_time;
    }

    public void setCurrent_time(int current_time) {
        this.current_time = current_time;
    }
}

/*
 * The live channel list reply: {"code":0,"data":[HomeDataBean...]}.
 */
package com.bx.live.model;

import java.util.List;

/**
 * There are no setters, so only reflection-based JSON parsing fills these fields; otherwise they
 * stay 0 and null.
 */
public class AppListData {
    private int code;
    private List<HomeDataBean> data;

    public int getCode() {
        return code;
    }

    public List<HomeDataBean> getData() {
        return data;
    }
}

/*
 * A menu item whose action is its raw list and whose title is the stored title string.
 */
package com.calvemex.android.model;

import app.menu.BaseMenuItem;

import java.util.List;

public class EpisodesBean extends BaseMenuItem {
    private String title;
    private List list;

    @Override
    public Object getAction() {
        return list;
    }

    @Override
    public String getTitle() {
        return title;
    }
}

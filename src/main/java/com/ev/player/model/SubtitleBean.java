/*
 * A subtitle option: its name and, as the String action, the subtitle file's address or "off".
 */
package com.ev.player.model;

import app.menu.BaseMenuItem;
import app.menu.MenuType;

public class SubtitleBean extends BaseMenuItem {
    private final String title;
    private final String url;

    public SubtitleBean(String title, String url) {
        this.title = title;
        this.url = url;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public Object getAction() {
        return url;
    }

    @Override
    public MenuType getMenuType() {
        return MenuType.MenuType_Subtitle;
    }
}

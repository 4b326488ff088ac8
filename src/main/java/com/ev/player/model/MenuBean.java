/*
 * A top-level entry of the player menu: an icon, a title and the kind of options it opens.
 */
package com.ev.player.model;

import app.menu.BaseMenuItem;
import app.menu.MenuType;

public class MenuBean extends BaseMenuItem {
    private final int resId;
    private final String title;
    private final MenuType menuType;

    public MenuBean(int resId, String title, MenuType menuType) {
        this.resId = resId;
        this.title = title;
        this.menuType = menuType;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public Object getAction() {
        return menuType;
    }

    @Override
    public MenuType getMenuType() {
        return menuType;
    }

    @Override
    public int getResId() {
        return resId;
    }

    @Override
    public boolean isWithIcon() {
        return true;
    }
}

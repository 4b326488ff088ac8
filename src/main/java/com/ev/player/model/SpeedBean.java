/*
 * A playback speed option: its label and the speed factor, given as the Float action.
 */
package com.ev.player.model;

import app.menu.BaseMenuItem;
import app.menu.MenuType;

public class SpeedBean extends BaseMenuItem {
    private final String title;
    private final float speed;

    public SpeedBean(String title, float speed) {
        this.title = title;
        this.speed = speed;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public Object getAction() {
        return speed;
    }

    @Override
    public MenuType getMenuType() {
        return MenuType.MenuType_Speed;
    }
}

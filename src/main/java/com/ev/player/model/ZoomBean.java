/*
 * Serves as a menu entry that pairs a display title with a render AspectRatio and reports itself
 * as a zoom-type item. The title can be changed after construction, while the ratio stays fixed.
 */
package com.ev.player.model;

import com.kk.taurus.playerbase.render.AspectRatio;

import app.menu.BaseMenuItem;
import app.menu.MenuType;

public class ZoomBean extends BaseMenuItem {

    private String title;

    private AspectRatio aspectRatio;

    public ZoomBean(String title, AspectRatio aspectRatio) {
        this.title = title;
        this.aspectRatio = aspectRatio;
    }

    @Override
    public MenuType getMenuType() {
        return MenuType.MenuType_Zoom;
    }

    /**
     * Returns the AspectRatio as a plain Object, so a caller handling MenuType_Zoom items must
     * cast it back to use it.
     */
    @Override
    public Object getAction() {
        return aspectRatio;
    }

    @Override
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

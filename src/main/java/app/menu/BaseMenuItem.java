/*
 * Default base for serializable menu items. It reports no menu type, a zero resource id and no
 * icon until a subclass overrides these.
 */
package app.menu;

import java.io.Serializable;

public abstract class BaseMenuItem implements Serializable, MenuItem2 {


    /**
     * 菜单类型
     */
    public MenuType getMenuType(){
        return null;
    }

    public int getResId() {
        return 0;
    }

    public boolean isWithIcon() {
        return false;
    }
}

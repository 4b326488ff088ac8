/*
 * Describes one grid category by name, id, isclass value and two icon ints for the normal and
 * selected states, all set once in the constructor.
 */
package com.calvemex.android.newhome.model;

public class GridTypeBean {
    // 分类名称
    private String name;
    // 分类Id
    private int id;
    private int isclass;
    // 正常状态的图标
    private int tabImgNor;
    // 选中状态的图标
    private int tabImgPre;

    /**
     * Arguments come as id, name, isclass, then the normal and selected icons, which differs from
     * the field order; the two icons have no getters.
     */
    public GridTypeBean(int id, String name, int isclass, int tabImgNor, int tabImgPre) {
        this.id = id;
        this.name = name;
        this.isclass = isclass;
        this.tabImgNor = tabImgNor;
        this.tabImgPre = tabImgPre;
    }

    public int getId() {
        return id;
    }

    public int getIsclass() {
        return isclass;
    }

    public String getName() {
        return name;
    }

}

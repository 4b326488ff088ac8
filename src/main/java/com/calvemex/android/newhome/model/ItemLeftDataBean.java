/*
 * Holds an id and a name, both read-only, and serves as the entry type of SecondModelBean's
 * speList.
 */
package com.calvemex.android.newhome.model;

public class ItemLeftDataBean {
    public int getId() {
        return id;
    }

    private String name;

    private int id;


    public String getName() {
        return name;
    }


}

/*
 * Item with an int sid, the string fields name, logo, quality and pf, and voice and subtitle
 * flags; it declares no accessors.
 */
package com.calvemex.android.newhome.model;

public class ProlistBean {

    private int sid;
    private String name;
    private String logo;
    private String quality;
    private String pf;
    private boolean hasvoice;
    private boolean hassubtitle;
}

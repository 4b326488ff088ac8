/*
 * Holds the display data for one item entry, such as logo, name, sid, the isdspwd string,
 * language, play index, voice flag and title type. It is filled and read through plain setters and
 * getters.
 */
package com.calvemex.android.newhome.model;

public class ItemEntryBean {
    private String logo;
    private String name;
    /**
     * pf, like quality, height, isEditMode, hassubtitle, NotShowName and disEnableRight
     * below, has no accessor in this class.
     */
    private String pf;
    private int sid;
    private String isdspwd;
    private String title;
    private boolean hasvoice;
    private String quality;
    private String playIndex;
    private String language;
    private int height;
    private boolean isEditMode;

    private boolean hassubtitle;
    private int type;
    /**
     * Stays 0 until setTitleType is called.
     */
    private int titleType = 0;

    private boolean NotShowName;
    private boolean disEnableRight;


    /**
     * hasvoice can only be read; there is no setter for it.
     */
    public boolean isHasvoice() {
        return hasvoice;
    }


    public String getIsdspwd() {
        return isdspwd;
    }

    public String getLanguage() {
        return language;
    }

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public String getPlayIndex() {
        return playIndex;
    }

    public int getSid() {
        return sid;
    }


    public int getTitleType() {
        return titleType;
    }

    public void setIsdspwd(String isdspwd) {
        this.isdspwd = isdspwd;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPlayIndex(String playIndex) {
        this.playIndex = playIndex;
    }

    public void setSid(int sid) {
        this.sid = sid;
    }

    /**
     * title can be set but has no getter in this class.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleType(int titleType) {
        this.titleType = titleType;
    }

    public int getType() { return type; }

    public void setType(int type) { this.type = type; }
}

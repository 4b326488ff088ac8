/*
 * Holds one favorite channel as four strings, the channel number included. SQLite_FavUtils builds
 * it from the user_fav columns in table order and stores it in the application's favorites map
 * under its channel id. The no-argument constructor leaves every field null until the setters fill
 * them.
 */
package com.bx.live.sql;

public class FavBean {
    private String channelId;
    private String channelName;
    private String channelIcon;
    private String channelNum;

    /**
     * Argument order matches the user_fav column order, which queryFavAll relies on when it reads
     * the columns by index.
     */
    public FavBean(String channelId, String channelName, String channelIcon, String channelNum) {
        this.channelId = channelId;
        this.channelName = channelName;
        this.channelIcon = channelIcon;
        this.channelNum = channelNum;
    }

    public FavBean() {
    }

    public String getChannelIcon() {
        return channelIcon;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getChannelNum() {
        return channelNum;
    }

    public void setChannelIcon(String channelIcon) {
        this.channelIcon = channelIcon;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setChannelNum(String channelNum) {
        this.channelNum = channelNum;
    }
}

/*
 * Defines seven Property constants for favorite entries. Each is built from an index 0 to 6, a Java
 * type, a camel-case name, a flag that is true only for id, and an upper-snake-case name.
 */
package com.bx.live.gendb;

import org.greenrobot.greendao.Property;

public class FavoriteBeanDao$Properties {
    public final static Property id = new Property(0, Long.class, "id", true, "_id");
    public final static Property channelId = new Property(1, int.class, "channelId", false, "CHANNEL_ID");
    public final static Property channelName = new Property(2, String.class, "channelName", false, "CHANNEL_NAME");
    /**
     * Its name strings read channleIcon and CHANNLE_ICON, which differ from the field name
     * channelIcon.
     */
    public final static Property channelIcon = new Property(3, String.class, "channleIcon", false, "CHANNLE_ICON");
    public final static Property channelNumber = new Property(4, String.class, "channelNumber", false, "CHANNEL_NUMBER");
    public final static Property isrev = new Property(5, int.class, "isrev", false, "ISREV");
    public final static Property lineUrls = new Property(6, String.class, "lineUrls", false, "LINE_URLS");
}

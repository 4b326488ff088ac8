/*
 * Defines seven TestLog constants for favorite entries. Each is built from an index 0 to 6, a Java
 * type, a camel-case name, a flag that is true only for id, and an upper-snake-case name.
 */
package com.bx.live.gendb;

import dao.TestLog;

public class FavoriteBeanDao$Properties {
    public final static TestLog id = new TestLog(0, Long.class, "id", true, "_id");
    public final static TestLog channelId = new TestLog(1, int.class, "channelId", false, "CHANNEL_ID");
    public final static TestLog channelName = new TestLog(2, String.class, "channelName", false, "CHANNEL_NAME");
    /**
     * Its name strings read channleIcon and CHANNLE_ICON, which differ from the field name
     * channelIcon.
     */
    public final static TestLog channelIcon = new TestLog(3, String.class, "channleIcon", false, "CHANNLE_ICON");
    public final static TestLog channelNumber = new TestLog(4, String.class, "channelNumber", false, "CHANNEL_NUMBER");
    public final static TestLog isrev = new TestLog(5, int.class, "isrev", false, "ISREV");
    public final static TestLog lineUrls = new TestLog(6, String.class, "lineUrls", false, "LINE_URLS");
}

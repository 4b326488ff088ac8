/*
 * Defines ten TestLog constants for subscription entries, indexed 0 to 9 in declaration order.
 * Each gives a Java type, a camel-case name, a flag that is true only for id, and an
 * upper-snake-case name.
 */
package com.bx.live.gendb;

import dao.TestLog;

public class SubscribeBeanDao$Properties {
    /**
     * Only id uses the boxed Long type; every other constant names a primitive type or String.
     */
    public final static TestLog id = new TestLog(0, Long.class, "id", true, "_id");
    public final static TestLog startTime = new TestLog(1, String.class, "startTime", false, "START_TIME");
    public final static TestLog subscriId = new TestLog(2, String.class, "subscriId", false, "SUBSCRI_ID");
    public final static TestLog endTime = new TestLog(3, String.class, "endTime", false, "END_TIME");
    public final static TestLog channelName = new TestLog(4, String.class, "channelName", false, "CHANNEL_NAME");
    public final static TestLog desc = new TestLog(5, String.class, "desc", false, "DESC");
    /**
     * subStatue and channelId are the int entries, and hasShowPop is the only boolean; all the
     * rest are String.
     */
    public final static TestLog subStatue = new TestLog(6, int.class, "subStatue", false, "SUB_STATUE");
    public final static TestLog date = new TestLog(7, String.class, "date", false, "DATE");
    public final static TestLog channelId = new TestLog(8, int.class, "channelId", false, "CHANNEL_ID");
    public final static TestLog hasShowPop = new TestLog(9, boolean.class, "hasShowPop", false, "HAS_SHOW_POP");
}

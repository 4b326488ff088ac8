/*
 * Defines ten Property constants for subscription entries, indexed 0 to 9 in declaration order.
 * Each gives a Java type, a camel-case name, a flag that is true only for id, and an
 * upper-snake-case name.
 */
package com.bx.live.gendb;

import org.greenrobot.greendao.Property;

public class SubscribeBeanDao$Properties {
    /**
     * Only id uses the boxed Long type; every other constant names a primitive type or String.
     */
    public final static Property id = new Property(0, Long.class, "id", true, "_id");
    public final static Property startTime = new Property(1, String.class, "startTime", false, "START_TIME");
    public final static Property subscriId = new Property(2, String.class, "subscriId", false, "SUBSCRI_ID");
    public final static Property endTime = new Property(3, String.class, "endTime", false, "END_TIME");
    public final static Property channelName = new Property(4, String.class, "channelName", false, "CHANNEL_NAME");
    public final static Property desc = new Property(5, String.class, "desc", false, "DESC");
    /**
     * subStatue and channelId are the int entries, and hasShowPop is the only boolean; all the
     * rest are String.
     */
    public final static Property subStatue = new Property(6, int.class, "subStatue", false, "SUB_STATUE");
    public final static Property date = new Property(7, String.class, "date", false, "DATE");
    public final static Property channelId = new Property(8, int.class, "channelId", false, "CHANNEL_ID");
    public final static Property hasShowPop = new Property(9, boolean.class, "hasShowPop", false, "HAS_SHOW_POP");
}

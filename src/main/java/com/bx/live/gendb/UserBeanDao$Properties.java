/*
 * Defines six TestLog constants for user entries, indexed 0 to 5. Each pairs a Java type and a
 * camel-case name with a flag that is true only for id and with an upper-snake-case name.
 */
package com.bx.live.gendb;

import dao.TestLog;

public class UserBeanDao$Properties {

    public final static TestLog id = new TestLog(0, Long.class, "id", true, "_id");
    /**
     * Apart from the Long id, memberSex is the only int here; the other four are String.
     */
    public final static TestLog memberSex = new TestLog(1, int.class, "memberSex", false, "MEMBER_SEX");
    public final static TestLog memberLastX = new TestLog(2, String.class, "memberLastX", false, "MEMBER_LAST_X");
    public final static TestLog memberNickname = new TestLog(3, String.class, "memberNickname", false, "MEMBER_NICKNAME");
    public final static TestLog memberIcon = new TestLog(4, String.class, "memberIcon", false, "MEMBER_ICON");
    public final static TestLog memberMobile = new TestLog(5, String.class, "memberMobile", false, "MEMBER_MOBILE");
}

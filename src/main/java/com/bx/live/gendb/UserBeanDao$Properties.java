/*
 * Defines six Property constants for user entries, indexed 0 to 5. Each pairs a Java type and a
 * camel-case name with a flag that is true only for id and with an upper-snake-case name.
 */
package com.bx.live.gendb;

import org.greenrobot.greendao.Property;

public class UserBeanDao$Properties {

    public final static Property id = new Property(0, Long.class, "id", true, "_id");
    /**
     * Apart from the Long id, memberSex is the only int here; the other four are String.
     */
    public final static Property memberSex = new Property(1, int.class, "memberSex", false, "MEMBER_SEX");
    public final static Property memberLastX = new Property(2, String.class, "memberLastX", false, "MEMBER_LAST_X");
    public final static Property memberNickname = new Property(3, String.class, "memberNickname", false, "MEMBER_NICKNAME");
    public final static Property memberIcon = new Property(4, String.class, "memberIcon", false, "MEMBER_ICON");
    public final static Property memberMobile = new Property(5, String.class, "memberMobile", false, "MEMBER_MOBILE");
}

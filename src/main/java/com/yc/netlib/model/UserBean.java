/*
 * Holds one member's profile in plain fields: a nullable Long id, an int memberSex, and
 * memberLastX, nickname, icon and mobile Strings. It has getters and setters and no logic of its
 * own.
 */
package com.yc.netlib.model;

public class UserBean {
    private Long id;

    private String memberLastX;
    private int memberSex;
    private String memberNickname;
    private String memberIcon;
    private String memberMobile;

    /**
     * memberSex comes before memberLastX here, the reverse of field order. The three Strings after
     * memberLastX are the nickname, icon and mobile, in that order.
     */
    public UserBean(Long id, int memberSex, String memberLastX,
            String memberNickname, String memberIcon, String memberMobile  ) {
        this.id = id;
        this.memberSex = memberSex;
        this.memberLastX = memberLastX;
        this.memberNickname = memberNickname;
        this.memberIcon = memberIcon;
        this.memberMobile = memberMobile;
    }

    /**
     * Leaves id and every String null and memberSex at 0.
     */
    public UserBean() {
    }



    public Long getId() {
        return this.id;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public String getMemberIcon() {
        return this.memberIcon;
    }
    public void setMemberIcon(String memberIcon) {
        this.memberIcon = memberIcon;
    }
    public String getMemberLastX() {
        return this.memberLastX;
    }
    public void setMemberLastX(String memberLastX) {
        this.memberLastX = memberLastX;
    }
    public String getMemberMobile() {
        return this.memberMobile;
    }
    public void setMemberMobile(String memberMobile) {
        this.memberMobile = memberMobile;
    }
    public String getMemberNickname() {
        return this.memberNickname;
    }
    public void setMemberNickname(String memberNickname) {
        this.memberNickname = memberNickname;
    }
    public int getMemberSex() {
        return this.memberSex;
    }
    public void setMemberSex(int memberSex) {
        this.memberSex = memberSex;
    }
}

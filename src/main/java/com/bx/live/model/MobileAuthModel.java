/*
 * The login reply: {"code":int,"user_days":str,"message":str}.
 */
package com.bx.live.model;

public class MobileAuthModel {
    private int code;
    /**
     * The remaining days arrive as text rather than a number, so a reader must parse them; the
     * field stays null when the reply leaves it out.
     */
    private String user_days;
    private String message;

    public int getCode() {
        return code;
    }

    public String getUser_days() {
        return user_days;
    }

    public String getMessage() {
        return message;
    }
}

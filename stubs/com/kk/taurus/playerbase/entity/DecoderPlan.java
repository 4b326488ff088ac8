/*
 * Stand-in for the playerbase DecoderPlan: a numbered decoder choice with a description.
 */
package com.kk.taurus.playerbase.entity;

public class DecoderPlan {
    private final int id;
    private final String desc;

    public DecoderPlan(int id, String desc) {
        this.id = id;
        this.desc = desc;
    }

    public int getId() {
        return id;
    }

    public String getDesc() {
        return desc;
    }
}

/*
 * Holds one entry made of channelId, epgId, name, url, type, statue, position, startTime, endTime
 * and desc, all plain fields with getters and setters and no checks.
 */
package com.bx.live.model;

public class EpgBean {

    public EpgBean() {
    }

    /**
     * Sets only name; every other String stays null and the ints stay 0.
     */
    public EpgBean(String name) {
        this.name = name;
    }

    public int getChannelId() {
        return channelId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    private int channelId;
    private String epgId;

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getEpgId() {
        return epgId;
    }

    public void setEpgId(String epgId) {
        this.epgId = epgId;
    }

    public int getStatue() {
        return statue;
    }

    public void setStatue(int statue) {
        this.statue = statue;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    private String name;
    private String url;
    private String type;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    private int statue;

    private  int  position;

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    /**
     * Three String fields declared together; start and end times are kept as text, so nothing here
     * parses or orders them.
     */
    private String startTime, endTime,desc;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * Returns the same int as getStatue despite the is prefix, so it is not a boolean test.
     */
    public int isStatue() {
        return statue;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}

/*
 * Holds one subscription record: a channel id and name, a description, a date, and start and end
 * times. It also has a subStatue int, a subscriId string, a hasShowPop flag and a nullable Long
 * id. Everything goes through plain getters and setters, with no logic here.
 */
package com.yc.netlib.model;

public class SubscribeBean {
    private Long id;

    private int channelId;
    private String channelName;
    private String desc;
    /**
     * The date and both times are unparsed Strings, and nothing here checks their format.
     */
    private String date;
    private String endTime;
    private boolean hasShowPop;
    private String startTime;
    private int subStatue;
    private String subscriId;


    /**
     * The arguments follow neither the field order nor any grouping: id, startTime, subscriId,
     * endTime, channelName, desc, subStatue, date, channelId, hasShowPop. Six of them are Strings,
     * so a swapped time, date or name still compiles.
     */
    public SubscribeBean(Long id, String startTime, String subscriId, String endTime,
            String channelName, String desc, int subStatue, String date,
            int channelId, boolean hasShowPop) {
        this.id = id;
        this.startTime = startTime;
        this.subscriId = subscriId;
        this.endTime = endTime;
        this.channelName = channelName;
        this.desc = desc;
        this.subStatue = subStatue;
        this.date = date;
        this.channelId = channelId;
        this.hasShowPop = hasShowPop;
    }

    /**
     * Leaves id and every String null, channelId and subStatue at 0, and hasShowPop false.
     */
    public SubscribeBean() {
    }


    public int getChannelId() {
        return channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getDate() {
        return date;
    }

    public String getDesc() {
        return desc;
    }

    public String getEndTime() {
        return endTime;
    }

    public boolean getHasShowPop() {
        return hasShowPop;
    }

    public Long getId() {
        return id;
    }

    public String getStartTime() {
        return startTime;
    }

    public int getSubStatue() {
        return subStatue;
    }

    public String getSubscriId() {
        return subscriId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setHasShowPop(boolean hasShowPop) {
        this.hasShowPop = hasShowPop;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setSubStatue(int subStatue) {
        this.subStatue = subStatue;
    }

    public void setSubscriId(String subscriId) {
        this.subscriId = subscriId;
    }

}

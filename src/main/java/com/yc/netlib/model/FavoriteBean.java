/*
 * Holds one favourite channel in plain fields: a nullable Long id, the channel id, name, number
 * and icon string, an isrev int and a list of EncryptUrlModel line URLs. It has getters and
 * setters and no logic of its own.
 */
package com.yc.netlib.model;

import java.util.List;

public class FavoriteBean {
    /**
     * A Long rather than a long, so a bean made by the no-argument constructor has a null id.
     */
    private Long id;

    private int channelId;
    private String channelName;
    private String channelNumber;
    private String channleIcon;
    private int isrev;
    private List<EncryptUrlModel> lineUrls;


    /**
     * The parameter order differs from the field order: the icon comes before the channel number.
     * Both are Strings, so swapped arguments still compile.
     */
    public FavoriteBean(Long id, int channelId, String channelName, String channleIcon, String channelNumber, int isrev,
            List<EncryptUrlModel> lineUrls) {
        this.id = id;
        this.channelId = channelId;
        this.channelName = channelName;
        this.channleIcon = channleIcon;
        this.channelNumber = channelNumber;
        this.isrev = isrev;
        // The list reference is stored as passed, so later changes to the caller's list show up
        // through getLineUrls.
        this.lineUrls = lineUrls;
    }

    public FavoriteBean() {
    }

    public int getChannelId() {
        return channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getChannelNumber() {
        return channelNumber;
    }

    public String getChannleIcon() {
        return channleIcon;
    }

    public Long getId() {
        return id;
    }

    public int getIsrev() {
        return isrev;
    }

    public List<EncryptUrlModel> getLineUrls() {
        return lineUrls;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setChannelNumber(String channelNumber) {
        this.channelNumber = channelNumber;
    }

    public void setChannleIcon(String channleIcon) {
        this.channleIcon = channleIcon;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIsrev(int isrev) {
        this.isrev = isrev;
    }

    public void setLineUrls(List<EncryptUrlModel> lineUrls) {
        this.lineUrls = lineUrls;
    }



}

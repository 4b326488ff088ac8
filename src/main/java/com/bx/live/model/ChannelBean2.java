/*
 * Holds the same channel data as ChannelBean, minus isCr and Parcelable support, plus a single url
 * string. All state is set and read through plain accessors with no checks, so unset strings and
 * lists read null, ints 0 and isFavorite false.
 */
package com.bx.live.model;

import com.yc.netlib.model.EncryptUrlModel;

import java.util.ArrayList;
import java.util.List;

public class ChannelBean2 {

    public int getClassifyId() {
        return classifyId;
    }

    public void setClassifyId(int classifyId) {
        this.classifyId = classifyId;
    }

    public String getChannelIcon() {
        return channelIcon;
    }

    public void setChannelIcon(String channelIcon) {
        this.channelIcon = channelIcon;
    }

    private int classifyId;
    private String channelName;
    private String channelIcon;

    private int channelId;
    private boolean isFavorite;

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }



    private String order;

    public List<EncryptUrlModel> getPlayUrls() {
        return playUrls;
    }

    public void setPlayUrls(List<EncryptUrlModel> playUrls) {
        this.playUrls = playUrls;
    }

    /**
     * Kept as given; unlike ChannelBean's parcel path, nothing here turns a null into an empty
     * list, so callers must check before iterating.
     */
    private List<EncryptUrlModel> playUrls ;
    public ArrayList<EpgBean> getEpgs() {
        return epgs;
    }

    public void setEpgs(ArrayList<EpgBean> epgs) {
        this.epgs = epgs;
    }

    private ArrayList<EpgBean> epgs;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * A single url string held beside the playUrls list; no code here links the two.
     */
    private String url;
    private String curEpg,epgFullStart,epgFullEnd;

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    private  String alias;


    public int getIsrev() {
        return isrev;
    }

    public void setIsrev(int isrev) {
        this.isrev = isrev;
    }

    public String getEpgFullEnd() {
        return epgFullEnd;
    }

    public void setEpgFullEnd(String epgFullEnd) {
        this.epgFullEnd = epgFullEnd;
    }

    public String getEpgFullStart() {
        return epgFullStart;
    }

    public void setEpgFullStart(String epgFullStart) {
        this.epgFullStart = epgFullStart;
    }

    public String getCurEpg() {
        return curEpg;
    }

    public void setCurEpg(String curEpg) {
        this.curEpg = curEpg;
    }

    /**
     * Declared after its accessors, which Java allows; it defaults to 0.
     */
    private int isrev;

    public boolean isFavorite() {
        return isFavorite;
    }

    /**
     * Writes isFavorite from the parameter named favorite; the field keeps its is prefix, while
     * the accessors drop it.
     */
    public void setFavorite(boolean favorite) {
        isFavorite = favorite;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public int getChannelId() {
        return channelId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }
}

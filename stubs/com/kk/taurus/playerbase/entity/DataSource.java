/*
 * Stand-in for the playerbase DataSource: what to play. data is the media URL, extra the HTTP
 * request headers sent with it, startPos the position (ms) to start from; the rest is what the
 * app's data provider and covers keep about the episode being played.
 */
package com.kk.taurus.playerbase.entity;

import android.util.Pair;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class DataSource implements Serializable {
    private String data;
    private String title;
    private String sid;
    private String playingPos;
    private ContentInfo.CliList playingCli;
    private List<ContentInfo.CliList> cliListList;
    private int startPos;
    private String streamId;
    private String json;
    private String playType;
    private HashMap<String, String> extra;
    private String publishid;
    private String otherUrl;
    private int playClarity;
    private long hDownloader;
    private transient Pair<Integer, String> autoPlaySubtitleShowName;

    public DataSource() {
    }

    public DataSource(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getPlayingPos() {
        return playingPos;
    }

    public void setPlayingPos(String playingPos) {
        this.playingPos = playingPos;
    }

    public ContentInfo.CliList getPlayingCli() {
        return playingCli;
    }

    public void setPlayingCli(ContentInfo.CliList playingCli) {
        this.playingCli = playingCli;
    }

    public List<ContentInfo.CliList> getCliListList() {
        return cliListList;
    }

    public void setCliListList(List<ContentInfo.CliList> cliListList) {
        this.cliListList = cliListList;
    }

    public int getStartPos() {
        return startPos;
    }

    public void setStartPos(int startPos) {
        this.startPos = startPos;
    }

    public String getStreamId() {
        return streamId;
    }

    public void setStreamId(String streamId) {
        this.streamId = streamId;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public String getPlayType() {
        return playType;
    }

    public void setPlayType(String playType) {
        this.playType = playType;
    }

    public HashMap<String, String> getExtra() {
        return extra;
    }

    public void setExtra(HashMap<String, String> extra) {
        this.extra = extra;
    }

    public void setPublishid(String publishid) {
        this.publishid = publishid;
    }

    public void setOtherUrl(String otherUrl) {
        this.otherUrl = otherUrl;
    }

    public int getPlayClarity() {
        return playClarity;
    }

    public void setPlayClarity(int playClarity) {
        this.playClarity = playClarity;
    }

    public void sethDownloader(long hDownloader) {
        this.hDownloader = hDownloader;
    }

    public Pair<Integer, String> getAutoPlaySubtitleShowName() {
        return autoPlaySubtitleShowName;
    }
}

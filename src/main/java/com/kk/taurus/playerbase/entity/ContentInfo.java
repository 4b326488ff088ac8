/*
 * The programme detail the server sends for one sid, read by Gson:
 * {"code":0,"msg":"","data":[Data...]} (or "data" as one object, set through setData(Data)).
 * getData gives the single entry, or the first of the list when only a list was set.
 */
package com.kk.taurus.playerbase.entity;

import java.io.Serializable;
import java.util.List;

import app.menu.BaseMenuItem;
import app.menu.MenuType;

public class ContentInfo implements Serializable {
    private int code;
    private String msg;
    private List<Data> data;
    private transient Data single;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Data getData() {
        if (single != null) return single;
        return data != null && !data.isEmpty() ? data.get(0) : null;
    }

    public void setData(Data data) {
        this.single = data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    public List<Data> getDataList() {
        return data;
    }

    /** One season or part of a programme, with its episodes in list. */
    public static class Data implements Serializable {
        private int ishttp;
        private String showname;
        private String drama;
        private String logo;
        private String seasons;
        private int videoid;
        private List<CliList> list;
        private List<VodBean.DataBean> recommend;
        private List<VodBean.DataBean> ttidList;
        private List<SubTitle> subtitle;

        public int getIshttp() {
            return ishttp;
        }

        public String getShowname() {
            return showname;
        }

        public String getDrama() {
            return drama;
        }

        public String getLogo() {
            return logo;
        }

        public String getSeasons() {
            return seasons;
        }

        public int getVideoid() {
            return videoid;
        }

        public void setVideoid(int videoid) {
            this.videoid = videoid;
        }

        public List<CliList> getList() {
            return list;
        }

        public List<VodBean.DataBean> getRecommend() {
            return recommend;
        }

        public List<VodBean.DataBean> getTtidList() {
            return ttidList;
        }

        public List<SubTitle> getSubtitle() {
            return subtitle;
        }
    }

    /**
     * One episode: name is its title; dlurl, url and cdnbesturl its addresses (dlurl first);
     * httpsource the HTTP seed of a torrent; tracker "A|B"; otherurl a JSON string of extra lines.
     */
    public static class CliList extends BaseMenuItem {
        private String name;
        private String url;
        private String dlurl;
        private String cdnbesturl;
        private String httpsource;
        private String tracker;
        private String publishid;
        private String otherurl;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUrl() {
            return url;
        }

        public String getDlurl() {
            return dlurl;
        }

        public String getCdnbesturl() {
            return cdnbesturl;
        }

        public String getHttpsource() {
            return httpsource;
        }

        public void setHttpsource(String httpsource) {
            this.httpsource = httpsource;
        }

        public String getTracker() {
            return tracker;
        }

        public String getPublishid() {
            return publishid;
        }

        public String getOtherurl() {
            return otherurl;
        }

        @Override
        public String getTitle() {
            return name;
        }

        @Override
        public Object getAction() {
            return url;
        }

        @Override
        public MenuType getMenuType() {
            return MenuType.MenuType_Anthology;
        }
    }

    /** One clarity line of an episode, listed from CliList.otherurl. */
    public static class OtherUrl extends BaseMenuItem {
        private String title;

        @Override
        public String getTitle() {
            return title;
        }

        @Override
        public Object getAction() {
            return Boolean.TRUE;
        }

        @Override
        public MenuType getMenuType() {
            return MenuType.MenuType_Line;
        }
    }

    /** A subtitle entry; the app only asks whether an episode has any. */
    public static class SubTitle implements Serializable {
    }
}

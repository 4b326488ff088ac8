/*
 * Holds a reply made of an int code, a msg string and one nested AiBean, each reached through
 * plain getters and setters. AiBean carries twenty-five settings, all String except
 * dl_tracker_https, which is boolean. Nothing here parses or validates, so values stay exactly as
 * set: unset strings read as null, code as 0 and the boolean as false.
 */
package com.bx.live.model;

public class AiMode {

    /**
     * Starts at 0 and stays there until setCode runs, so an unset code cannot be told apart from a
     * reply whose code is 0.
     */
    private int code;
    /**
     * Null until setAi runs, so callers must check for null before reading its settings.
     */
    private AiBean ai;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public AiBean getAi() {
        return ai;
    }

    public void setAi(AiBean ai) {
        this.ai = ai;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Static nested type, so it can be built without an AiMode. Every field keeps the snake_case
     * spelling of its name, and each accessor repeats that spelling after get, set or is.
     */
    public static class AiBean {

        private String cf_control;
        private String bs_broak;
        private String detail;
        private String bs_tm;
        /**
         * The only field that is not a String, so its getter starts with is rather than get; it
         * reads false until set.
         */
        private boolean dl_tracker_https;
        private String what_number;
        private String bind_mb;
        private String bs_auth;
        private String upgrade;
        private String second_right;
        private String server_qrcode;
        private String login;
        private String cf_utc;
        private String second_page;
        private String dl_config;
        private String home_type_content;
        private String filter;
        private String register;
        private String ad_img;
        private String live_list2;
        private String utc;
        private String vod_config;
        private String xufei;
        private String dl_tracker;
        private String search;

        /**
         * Returns the field as stored, with no copy, trim or default.
         */
        public String getCf_control() {
            return cf_control;
        }

        /**
         * Stores the value as given and accepts null or empty strings unchanged.
         */
        public void setCf_control(String cf_control) {
            this.cf_control = cf_control;
        }

        public String getBs_broak() {
            return bs_broak;
        }

        public void setBs_broak(String bs_broak) {
            this.bs_broak = bs_broak;
        }

        public String getDetail() {
            return detail;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }

        public String getBs_tm() {
            return bs_tm;
        }

        public void setBs_tm(String bs_tm) {
            this.bs_tm = bs_tm;
        }

        /**
         * Uses the is prefix because the field is boolean; a false result does not show whether
         * the value was ever set.
         */
        public boolean isDl_tracker_https() {
            return dl_tracker_https;
        }

        public void setDl_tracker_https(boolean dl_tracker_https) {
            this.dl_tracker_https = dl_tracker_https;
        }

        public String getWhat_number() {
            return what_number;
        }

        public void setWhat_number(String what_number) {
            this.what_number = what_number;
        }

        public String getBind_mb() {
            return bind_mb;
        }

        public void setBind_mb(String bind_mb) {
            this.bind_mb = bind_mb;
        }

        public String getBs_auth() {
            return bs_auth;
        }

        public void setBs_auth(String bs_auth) {
            this.bs_auth = bs_auth;
        }

        public String getUpgrade() {
            return upgrade;
        }

        public void setUpgrade(String upgrade) {
            this.upgrade = upgrade;
        }

        public String getSecond_right() {
            return second_right;
        }

        public void setSecond_right(String second_right) {
            this.second_right = second_right;
        }

        public String getServer_qrcode() {
            return server_qrcode;
        }

        public void setServer_qrcode(String server_qrcode) {
            this.server_qrcode = server_qrcode;
        }

        public String getLogin() {
            return login;
        }

        public void setLogin(String login) {
            this.login = login;
        }

        public String getCf_utc() {
            return cf_utc;
        }

        public void setCf_utc(String cf_utc) {
            this.cf_utc = cf_utc;
        }

        public String getSecond_page() {
            return second_page;
        }

        public void setSecond_page(String second_page) {
            this.second_page = second_page;
        }

        public String getDl_config() {
            return dl_config;
        }

        public void setDl_config(String dl_config) {
            this.dl_config = dl_config;
        }

        public String getHome_type_content() {
            return home_type_content;
        }

        public void setHome_type_content(String home_type_content) {
            this.home_type_content = home_type_content;
        }

        public String getFilter() {
            return filter;
        }

        public void setFilter(String filter) {
            this.filter = filter;
        }

        public String getRegister() {
            return register;
        }

        public void setRegister(String register) {
            this.register = register;
        }

        public String getAd_img() {
            return ad_img;
        }

        public void setAd_img(String ad_img) {
            this.ad_img = ad_img;
        }

        public String getLive_list2() {
            return live_list2;
        }

        public void setLive_list2(String live_list2) {
            this.live_list2 = live_list2;
        }

        public String getUtc() {
            return utc;
        }

        public void setUtc(String utc) {
            this.utc = utc;
        }

        public String getVod_config() {
            return vod_config;
        }

        public void setVod_config(String vod_config) {
            this.vod_config = vod_config;
        }

        public String getXufei() {
            return xufei;
        }

        public void setXufei(String xufei) {
            this.xufei = xufei;
        }

        public String getDl_tracker() {
            return dl_tracker;
        }

        public void setDl_tracker(String dl_tracker) {
            this.dl_tracker = dl_tracker;
        }

        public String getSearch() {
            return search;
        }

        /**
         * Like every setter here, it overwrites without comparing to the old value, so the last
         * call wins.
         */
        public void setSearch(String search) {
            this.search = search;
        }
    }
}

/*
 * The upgrade reply: {"code":int,"data":{"isupdate":bool,"version":int,"comment":str,"url":str}}.
 */
package com.bx.live.model;

public class Model_Upgrade {
    private int code;
    /**
     * This is null when the reply has no data object, so check it before reading the upgrade
     * details.
     */
    private Data data;

    public int getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private boolean isupdate;
        /**
         * The version is an int, unlike the text fields beside it, so two versions compare
         * numerically with no parsing.
         */
        private int version;
        private String comment;
        private String url;

        public boolean isIsupdate() {
            return isupdate;
        }

        public int getVersion() {
            return version;
        }

        public String getComment() {
            return comment;
        }

        public String getUrl() {
            return url;
        }
    }
}

/*
 * Models a search response with an integer code, a message and a list of ResProgram results. Each
 * result exposes its single-letter fields through readable getters: g as name, i as image, l as
 * language, n as description, q as url and s as score.
 */
package com.calvemex.android.model;

import java.util.List;

public class SearchResModel_Speech {
    public class ResProgram{
        private String g;
        private String i;
        private String e;

        public String getName() {
            return g;
        }

        public String getImage() {
            return i;
        }

        public String getLanguage() {
            return l;
        }

        public String getDescription() {
            return n;
        }

        public String getUrl() {
            return q;
        }

        public int getScore() {
            return s;
        }

        private String l;
        private String n;
        private String q;
        private int s;

    }
    private int code;

    public int getCode() {
        return code;
    }

    public List<ResProgram> getData() {
        return data;
    }

    private String msg;
    private List<ResProgram> data;
}

/*
 * Models a search response with an integer code, a message and a list of ResProgram results. Each
 * result exposes its single-letter fields through readable getters: g as subtitle, i as category
 * id, l as cover url, n as title, q as type and s as id.
 */
package com.calvemex.android.model;

import java.util.List;

public class SearchResModel_Speech {
    public class ResProgram{
        private String g;
        private String i;
        private String e;

        public String getSubtitle() {
            return g;
        }

        public String getCategoryId() {
            return i;
        }

        public String getCoverUrl() {
            return l;
        }

        public String getTitle() {
            return n;
        }

        public String getType() {
            return q;
        }

        public int getId() {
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

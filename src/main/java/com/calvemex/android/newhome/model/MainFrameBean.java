/*
 * Holds a response's status code, message and a flat list of ProData items, each describing one
 * entry by sid, logo, name and several flags.
 */
package com.calvemex.android.newhome.model;

import java.util.List;

public class MainFrameBean {
    private int code;
    private String msg;
    private List<ProData> prodata;

    public List<ProData> getProdata() {
        return prodata;
    }

    /**
     * Non-static inner class, so each instance belongs to a MainFrameBean. Only logo, name, sid
     * and iscate are readable, and ismultitrack is a String here.
     */
    public class ProData {
        private int sid;
        private String logo;
        private String ismultitrack;
        private String name;
        private String pf;
        private int quality;
        private boolean iscate;
        private boolean updatestatus;
        private boolean hassubtitle;

        public String getLogo() {
            return logo;
        }

        public String getName() {
            return name;
        }

        public int getSid() {
            return sid;
        }

        public boolean isIscate() {
            return iscate;
        }
    }
}

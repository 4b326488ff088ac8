/*
 * Holds a response grouped into titled sections, each listing Prolist items with sid, logo and
 * name plus flags that have no getters.
 */
package com.calvemex.android.newhome.model;

import java.util.List;

public class MainFrameBean_Rec {

    private List<Prodata> prodata;
    private int code;
    private String msg;

    public List<Prodata> getProdata() {
        return prodata;
    }

    /**
     * One section: a title and its items, both read through getters.
     */
    public class Prodata {
        public List<Prolist> getProlist() {
            return prolist;
        }

        private List<Prolist> prolist;
        private String title;


        public String getTitle() {
            return title;
        }
    }

    /**
     * Uses the same item fields as MainFrameBean.ProData except that ismultitrack is an int. The
     * class is non-static, so each instance belongs to a MainFrameBean_Rec.
     */
    public class Prolist {
        private int sid;
        private int ismultitrack;
        private String logo;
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
    }
}

/*
 * Holds serializable download settings as plain fields: a tracker string, a default speed index
 * and a list of DlcnfDTO entries, each a set of integer connection and speed values plus a speed
 * type string.
 */
package com.calvemex.android.model;

import java.io.Serializable;
import java.util.List;

public class BTParameter implements Serializable { // bt 参数
    private String tracker;
    private int defaultspeedindex;
    private List<DlcnfDTO> dlcnf;
    public static class DlcnfDTO implements Serializable{
        private int maxhalfopenconn;
        private int speedindex;
        private int dht;
        private int p2spspeed;
        private String speedtype;
        private int upspeed;
        private int maxtotalconn;
        private int udp;
        private int dlspeed;
    }
}

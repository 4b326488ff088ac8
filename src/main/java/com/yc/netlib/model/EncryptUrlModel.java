/*
 * One play line of a channel: its label (the key in the channel's line list) and its URL. It is
 * Serializable so a ChannelBean can carry its lines through a Parcel.
 */
package com.yc.netlib.model;

import java.io.Serializable;

public class EncryptUrlModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private String name;
    private String path;

    public EncryptUrlModel(String name, String path) {
        this.name = name;
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}

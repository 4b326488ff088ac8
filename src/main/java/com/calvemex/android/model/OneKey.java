/*
 * What the player hands to the one-key diagnostics screen: the P2P server port and the stream
 * id, plus optional test URLs and stream ids.
 */
package com.calvemex.android.model;

import java.io.Serializable;
import java.util.List;

public class OneKey implements Serializable {
    private static final long serialVersionUID = 1L;

    private int serverPort;
    private String streamId;
    private List<String> testUrls;
    private List<String> streamIds;

    public int getPort() {
        return serverPort;
    }

    public void setServerPort(int serverPort) {
        this.serverPort = serverPort;
    }

    public String getStreamId() {
        return streamId;
    }

    public void setStreamId(String streamId) {
        this.streamId = streamId;
    }

    public List<String> getTestUrls() {
        return testUrls;
    }

    public List<String> getStreamIds() {
        return streamIds;
    }
}

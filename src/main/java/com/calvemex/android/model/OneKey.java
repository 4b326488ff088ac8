/*
 * What the player hands the stream diagnostics screen: the P2P engine's local port and the
 * stream being played (the stream list and test URLs stay null unless set).
 */
package com.calvemex.android.model;

import java.io.Serializable;
import java.util.List;

public class OneKey implements Serializable {
    private int serverPort;
    private String streamId;
    private List<String> streamIds;
    private List<String> testUrls;

    public void setServerPort(int serverPort) {
        this.serverPort = serverPort;
    }

    public int getPort() {
        return serverPort;
    }

    public void setStreamId(String streamId) {
        this.streamId = streamId;
    }

    public String getStreamId() {
        return streamId;
    }

    public List<String> getStreamIds() {
        return streamIds;
    }

    public List<String> getTestUrls() {
        return testUrls;
    }
}

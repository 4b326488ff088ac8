/*
 * Stand-in for the native P2P engine's control API (cn.tordarel.p2ptrans.P2PTrans). No engine
 * runs here: no stream starts (startStream and getStreamInfo give null), so the app takes its HTTP
 * fallback; the HTTP play path of a torrent is the HTTP source it is given, the torrent play path
 * the seed itself, and the engine's lists are empty. An Engine set in engine (none by default)
 * takes the stream starts and the upload-only switch instead.
 */
package cn.tordarel.p2ptrans;

import java.util.List;

public class P2PTrans {
    /** Runs the streams when set; the app sets none. */
    public interface Engine {
        StartStreamResult startStream(String seedPath, String type, int port);

        boolean isSetOnlyUpload(int port, String streamId, boolean onlyUpload);
    }

    public static Engine engine;

    public static class StreamInfo {
        private final String id, handle;

        public StreamInfo(String id, String handle) {
            this.id = id;
            this.handle = handle;
        }

        public String getId() {
            return id;
        }

        public String getHandle() {
            return handle;
        }

        public long getTotalBytes() {
            return 0;
        }

        public int getErrorCode() {
            return 0;
        }

        public String getErrorInfo() {
            return null;
        }

        public int getBtStatus() {
            return 0;
        }

        public int getTotalCurrentPeerCount() {
            return 0;
        }

        public int getTotalCurrentSeedCount() {
            return 0;
        }

        public int getDownConnectionCount() {
            return 0;
        }

        public int getConnectionCount() {
            return 0;
        }
    }

    public static class StartStreamResult {
        private final int code;
        private final StreamInfo stream;

        public StartStreamResult(int code, StreamInfo stream) {
            this.code = code;
            this.stream = stream;
        }

        public int getCode() {
            return code;
        }

        public StreamInfo getStream() {
            return stream;
        }
    }

    public static class DLConnection {
        public String getUrl() {
            return null;
        }
    }

    public static class DLConnectionsResult {
        public int getCode() {
            return -1;
        }

        public List<DLConnection> getConnections() {
            return null;
        }
    }

    public static class Peer {
    }

    public static class PeersResult {
        public List<Peer> getPeers() {
            return null;
        }
    }

    public static StartStreamResult startStream(String seedPath, String type, int port) {
        return engine == null ? null : engine.startStream(seedPath, type, port);
    }

    public static StartStreamResult startStream(String seedPath, String type, int port, String httpSource) {
        return null;
    }

    public static StartStreamResult getStreamInfo(int port, String streamId) {
        return null;
    }

    public static String getTorrentPlayPath(int port, String seedPath) {
        return seedPath;
    }

    public static String getTorrentPlayPath(int port, String seedPath, String httpSource) {
        return seedPath;
    }

    public static String getTorrentPlayHttpPath(int port, String seedPath, String httpSource) {
        return httpSource;
    }

    public static String stopAllStream(int port) {
        return "";
    }

    public static String stopStreamByStreamId(int port, String streamId) {
        return "";
    }

    public static String stopHttpStream(int port) {
        return "";
    }

    public static boolean isSetOnlyUpload(int port, String streamId, boolean onlyUpload) {
        return engine != null && engine.isSetOnlyUpload(port, streamId, onlyUpload);
    }

    public static DLConnectionsResult getHttpConnectionsResult(int port, String streamId) {
        return new DLConnectionsResult();
    }

    public static PeersResult getPeersResult(int port, String streamId) {
        return new PeersResult();
    }

    public static String getTrackerAuthCallBack() {
        return null;
    }
}

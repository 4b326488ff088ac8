/*
 * Stand-in for the playerbase ReceiverGroup: the covers of one player by key, with their shared
 * GroupValue. BaseVideoView attaches itself as host; player, error and receiver events go to every
 * cover, and a cover's receiver events and requests also go to the host's event handler.
 */
package receiver;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class ReceiverGroup {
    /** What a group is attached to: BaseVideoView, which shows the covers and applies requests. */
    public interface Host {
        void onCoverAdded(BaseCover cover);

        void onCoverRemoved(BaseCover cover);

        void onReceiverEvent(int eventCode, Bundle bundle);
    }

    private final LinkedHashMap<String, BaseCover> receivers = new LinkedHashMap<>();
    private final GroupValue groupValue = new GroupValue();
    private Host host;

    public void addReceiver(String key, BaseCover cover) {
        removeReceiver(key);
        receivers.put(key, cover);
        cover.bind(this, key);
        cover.onReceiverBind();
        if (host != null) host.onCoverAdded(cover);
    }

    public void removeReceiver(String key) {
        BaseCover cover = receivers.remove(key);
        if (cover == null) return;
        if (host != null) host.onCoverRemoved(cover);
        cover.onReceiverUnBind();
    }

    public void clearReceivers() {
        for (String key : new ArrayList<>(receivers.keySet())) removeReceiver(key);
    }

    public BaseCover getReceiver(String key) {
        return receivers.get(key);
    }

    public List<BaseCover> getReceivers() {
        return new ArrayList<>(receivers.values());
    }

    public GroupValue getGroupValue() {
        return groupValue;
    }

    public Host getHost() {
        return host;
    }

    public void attach(Host host) {
        if (this.host != null) for (BaseCover cover : getReceivers()) this.host.onCoverRemoved(cover);
        this.host = host;
        if (host != null) for (BaseCover cover : getReceivers()) host.onCoverAdded(cover);
    }

    public void dispatchPlayerEvent(int eventCode, Bundle bundle) {
        for (BaseCover cover : getReceivers()) cover.onPlayerEvent(eventCode, bundle);
    }

    public void dispatchErrorEvent(int errorCode, Bundle bundle) {
        for (BaseCover cover : getReceivers()) cover.onErrorEvent(errorCode, bundle);
    }

    /** A cover's event: every other cover hears it, then the host's event handler. */
    public void dispatchReceiverEvent(BaseCover sender, int eventCode, Bundle bundle) {
        for (BaseCover cover : getReceivers()) if (cover != sender) cover.onReceiverEvent(eventCode, bundle);
        if (host != null) host.onReceiverEvent(eventCode, bundle);
    }
}

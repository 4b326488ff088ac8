/*
 * Stand-in for the playerbase group value store: values the covers of one ReceiverGroup share.
 */
package receiver;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Puts only store values: unlike playerbase's GroupValue, no update listener hears of a change.
 */
public class GroupValue {
    private final ConcurrentHashMap<String, Object> values = new ConcurrentHashMap<>();

    public void putBoolean(String key, boolean value) {
        values.put(key, value);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        Object value = values.get(key);
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }

    public Object get(String key) {
        return values.get(key);
    }

    public void putObject(String key, Object value) {
        if (value == null) values.remove(key);
        else values.put(key, value);
    }
}

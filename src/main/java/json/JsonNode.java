/*
 * A mutable JSON object over org.json. get returns a JsonNode for an object value and a
 * JsonArray for an array value.
 */
package json;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonNode {
    private final JSONObject object;

    public JsonNode(JSONObject object) {
        this.object = object;
    }

    public boolean containsKey(String key) {
        return object.has(key);
    }

    public int getInt(String key) {
        return object.optInt(key);
    }

    public String getString(String key) {
        return object.optString(key);
    }

    public Object get(String key) {
        Object v = object.opt(key);
        if (v instanceof JSONObject) {
            return new JsonNode((JSONObject) v);
        } else if (v instanceof JSONArray) {
            return new JsonArray((JSONArray) v);
        }
        return v;
    }

    public void put(String key, String value) {
        try {
            object.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public String toJsonString() {
        return object.toString();
    }

    public String serialize() {
        return toJsonString();
    }
}

/*
 * A JSON array over org.json.
 */
package json;

import org.json.JSONArray;

public class JsonArray {
    private final JSONArray array;

    public JsonArray(JSONArray array) {
        this.array = array;
    }

    public String toJsonString() {
        return array.toString();
    }
}

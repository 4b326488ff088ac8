/*
 * Parses JSON text: parse gives a JsonNode (null when the text is no JSON object); convert and
 * convertList bind it to beans with Gson (null when the text does not fit).
 */
package json;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public class JsonParser {
    public static JsonNode parse(String text) {
        try {
            return new JsonNode(new JSONObject(text));
        } catch (JSONException | NullPointerException e) {
            return null;
        }
    }

    public static <T> T convert(String json, Class<T> clazz) {
        try {
            return new Gson().fromJson(json, clazz);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static <T> List<T> convertList(String json, Class<T> clazz) {
        try {
            return new Gson().fromJson(json, TypeToken.getParameterized(List.class, clazz).getType());
        } catch (RuntimeException e) {
            return null;
        }
    }
}

/*
 * Callback receiving a type, a field name and that field's JsonToken.
 */
package json;

public interface FieldListener {
    void onField(com.google.gson.reflect.TypeToken<?> type, String fieldName, com.google.gson.stream.JsonToken token);
}

/*
 * Callback receiving a type, a field name and that field's v4.FieldValue.
 */
package json;

public interface FieldListener {
    void onField(com.google.gson.reflect.a_2<?> type, String fieldName, v4.FieldValue value);
}

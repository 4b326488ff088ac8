/*
 * Stands in for the hjq gson factory's lenient number adapters (not served): a number may come as a
 * number, a string ("" reads as 0) or a boolean; junk or a container reads as null (the field's default).
 */
package com.hjq.gson.factory.data;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.math.BigDecimal;

abstract class NumberTypeAdapter<T extends Number> extends TypeAdapter<T> {
    abstract T convert(BigDecimal value);

    @Override
    public T read(JsonReader in) throws IOException {
        switch (in.peek()) {
            case NUMBER:
            case STRING:
                String s = in.nextString().trim();
                try {
                    return convert(s.isEmpty() ? BigDecimal.ZERO : new BigDecimal(s));
                } catch (NumberFormatException e) {
                    return null;
                }
            case BOOLEAN:
                return convert(in.nextBoolean() ? BigDecimal.ONE : BigDecimal.ZERO);
            case NULL:
                in.nextNull();
                return null;
            default:
                in.skipValue();
                return null;
        }
    }

    @Override
    public void write(JsonWriter out, T value) throws IOException {
        out.value(value);
    }
}

/* Stands in for the hjq gson factory's lenient Boolean adapter (not served): also reads 1/0 and "true"/"1". */
package com.hjq.gson.factory.data;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.math.BigDecimal;

public class BooleanTypeAdapter extends TypeAdapter<Boolean> {
    @Override
    public Boolean read(JsonReader in) throws IOException {
        JsonToken token = in.peek();
        if (token == JsonToken.BOOLEAN) return in.nextBoolean();
        if (token == JsonToken.NUMBER) return new BigDecimal(in.nextString()).signum() != 0;
        if (token == JsonToken.STRING) {
            String s = in.nextString().trim();
            return "true".equalsIgnoreCase(s) || "1".equals(s);
        }
        in.skipValue();
        return null;
    }

    @Override
    public void write(JsonWriter out, Boolean value) throws IOException {
        out.value(value);
    }
}

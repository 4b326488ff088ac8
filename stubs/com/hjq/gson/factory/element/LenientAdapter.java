/*
 * Part of the stand-in for the hjq gson factory (not served): hands a value of the expected container
 * kind (or null) to Gson's own adapter, and gives an empty value for any other kind instead of failing.
 */
package com.hjq.gson.factory.element;

import com.google.gson.TypeAdapter;
import com.google.gson.internal.ObjectConstructor;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

final class LenientAdapter<T> extends TypeAdapter<T> {
    private final TypeAdapter<T> delegate;
    private final JsonToken expected;
    private final ObjectConstructor<T> empty;

    LenientAdapter(TypeAdapter<T> delegate, JsonToken expected, ObjectConstructor<T> empty) {
        this.delegate = delegate;
        this.expected = expected;
        this.empty = empty;
    }

    @Override
    public T read(JsonReader in) throws IOException {
        JsonToken token = in.peek();
        if (token == expected || token == JsonToken.NULL) return delegate.read(in);
        in.skipValue();
        return empty.construct();
    }

    @Override
    public void write(JsonWriter out, T value) throws IOException {
        delegate.write(out, value);
    }
}

/*
 * Stands in for the hjq gson factory's CollectionTypeAdapterFactory (not served): Gson's own collection
 * adapter, except that a value which is not an array reads as an empty collection.
 */
package com.hjq.gson.factory.element;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonToken;

public class CollectionTypeAdapterFactory implements TypeAdapterFactory {
    private final ConstructorConstructor constructor;
    private final TypeAdapterFactory gsonFactory;

    public CollectionTypeAdapterFactory(ConstructorConstructor constructor) {
        this.constructor = constructor;
        this.gsonFactory = new com.google.gson.internal.bind.CollectionTypeAdapterFactory(constructor);
    }

    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        TypeAdapter<T> adapter = gsonFactory.create(gson, type);
        return adapter == null ? null : new LenientAdapter<>(adapter, JsonToken.BEGIN_ARRAY, constructor.get(type));
    }
}

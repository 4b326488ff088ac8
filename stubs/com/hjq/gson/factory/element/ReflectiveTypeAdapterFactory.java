/*
 * Stands in for the hjq gson factory's ReflectiveTypeAdapterFactory (not served): Gson's own reflective
 * adapter for the app's bean classes, except that a value which is not an object reads as an empty bean.
 * Library types (java.*, android.*, Gson's), enums, arrays and abstract types stay with Gson's own adapters.
 */
package com.hjq.gson.factory.element;

import com.google.gson.FieldNamingStrategy;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.Excluder;
import com.google.gson.internal.bind.JsonAdapterAnnotationTypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonToken;

import java.lang.reflect.Modifier;

public class ReflectiveTypeAdapterFactory implements TypeAdapterFactory {
    private final ConstructorConstructor constructor;
    private final TypeAdapterFactory gsonFactory;

    public ReflectiveTypeAdapterFactory(ConstructorConstructor constructor, FieldNamingStrategy naming, Excluder excluder) {
        this.constructor = constructor;
        this.gsonFactory = new com.google.gson.internal.bind.ReflectiveTypeAdapterFactory(constructor, naming, excluder,
                new JsonAdapterAnnotationTypeAdapterFactory(constructor));
    }

    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        Class<?> raw = type.getRawType();
        String name = raw.getName();
        if (raw.isPrimitive() || raw.isArray() || raw.isEnum() || raw.isInterface() || Modifier.isAbstract(raw.getModifiers())
                || name.startsWith("java") || name.startsWith("android") || name.startsWith("com.google.gson")) {
            return null;
        }
        TypeAdapter<T> adapter = gsonFactory.create(gson, type);
        return adapter == null ? null : new LenientAdapter<>(adapter, JsonToken.BEGIN_OBJECT, constructor.get(type));
    }
}

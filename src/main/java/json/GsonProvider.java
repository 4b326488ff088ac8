/*
 * Builds one shared f_2 lazily and hands it out through getGson. createGson starts a g_2, passes
 * in the static factories first, then x4 adapters for String, booleans, ints, longs, floats,
 * doubles and BigDecimal. It then adds collection and reflective factories that share one
 * ConstructorConstructor over typeAdapters. factories and typeAdapters are read only during that
 * build, so they must be filled before the first getGson call; later changes do not reach the
 * cached instance.
 */
package json;

import com.google.gson.d_2;
import com.google.gson.f_2;
import com.google.gson.g_2;
import com.google.gson.h_2;
import com.google.gson.internal.Excluder;
import com.google.gson.internal.bind.TypeAdapters;
import com.google.gson.w_2;
import com.hjq.gson.factory.element.CollectionTypeAdapterFactory;
import com.hjq.gson.factory.element.ReflectiveTypeAdapterFactory;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import s4.ConstructorConstructor;

import x4.IntegerTypeAdapter;

public final class GsonProvider {

    /**
     * Given to the ConstructorConstructor at build time; how it uses the entries is decided there.
     */
    public static final HashMap<Type, h_2<?>> typeAdapters = new HashMap<>(0);
    public static final List<w_2> factories = new ArrayList<>();
    public static FieldListener listener;
    /**
     * volatile so the double-checked locking in getGson makes a fully assigned instance visible to
     * other threads.
     */
    public static volatile f_2 gson;

    public static FieldListener getListener() {
        return listener;
    }

    public static f_2 getGson() {
        // The outer check skips locking once the instance exists; the inner check, under the lock,
        // stops two threads that both saw null from building it twice.
        if (gson == null) {
            synchronized (GsonProvider.class) {
                if (gson == null) {
                    gson = createGson().b();
                }
            }
        }
        return gson;
    }

    public static g_2 createGson() {
        g_2 builder = new g_2();
        for (w_2 factory : factories) {
            builder.c(factory);
        }
        ConstructorConstructor constructorConstructor = new ConstructorConstructor(typeAdapters);
        return builder
                .c(TypeAdapters.a(String.class, new x4.StringTypeAdapter()))
                .c(TypeAdapters.b(boolean.class, Boolean.class, new x4.BooleanTypeAdapter()))
                .c(TypeAdapters.b(int.class, Integer.class, new IntegerTypeAdapter()))
                .c(TypeAdapters.b(long.class, Long.class, new x4.LongTypeAdapter()))
                .c(TypeAdapters.b(float.class, Float.class, new x4.FloatTypeAdapter()))
                .c(TypeAdapters.b(double.class, Double.class, new x4.DoubleTypeAdapter()))
                .c(TypeAdapters.a(BigDecimal.class, new x4.BigDecimalTypeAdapter()))
                .c(new CollectionTypeAdapterFactory(constructorConstructor))
                .c(new ReflectiveTypeAdapterFactory(constructorConstructor, d_2.IDENTITY, Excluder.g));
    }

    public static void setListener(FieldListener listener) {
        GsonProvider.listener = listener;
    }
}

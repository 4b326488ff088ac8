/*
 * Builds one shared Gson lazily and hands it out through getGson. newGsonBuilder starts a GsonBuilder, passes
 * in the static factories first, then com.hjq.gson.factory.data adapters for String, booleans, ints, longs, floats,
 * doubles and BigDecimal. It then adds collection and reflective factories that share one
 * ConstructorConstructor over instanceCreators. factories and instanceCreators are read only during that
 * build, so they must be filled before the first getGson call; later changes do not reach the
 * cached instance.
 */
package json;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.InstanceCreator;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.Excluder;
import com.google.gson.internal.bind.TypeAdapters;
import com.hjq.gson.factory.data.IntegerTypeAdapter;
import com.hjq.gson.factory.element.CollectionTypeAdapterFactory;
import com.hjq.gson.factory.element.ReflectiveTypeAdapterFactory;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class GsonProvider {

    /**
     * Given to the ConstructorConstructor at build time; how it uses the entries is decided there.
     */
    public static final HashMap<Type, InstanceCreator<?>> instanceCreators = new HashMap<>(0);
    public static final List<TypeAdapterFactory> factories = new ArrayList<>();
    public static FieldListener listener;
    /**
     * volatile so the double-checked locking in getGson makes a fully assigned instance visible to
     * other threads.
     */
    public static volatile Gson gson;

    public static FieldListener getListener() {
        return listener;
    }

    public static Gson getGson() {
        // The outer check skips locking once the instance exists; the inner check, under the lock,
        // stops two threads that both saw null from building it twice.
        if (gson == null) {
            synchronized (GsonProvider.class) {
                if (gson == null) {
                    gson = newGsonBuilder().create();
                }
            }
        }
        return gson;
    }

    public static GsonBuilder newGsonBuilder() {
        GsonBuilder builder = new GsonBuilder();
        for (TypeAdapterFactory factory : factories) {
            builder.registerTypeAdapterFactory(factory);
        }
        ConstructorConstructor constructorConstructor = new ConstructorConstructor(instanceCreators);
        return builder
                .registerTypeAdapterFactory(TypeAdapters.newFactory(String.class, new com.hjq.gson.factory.data.StringTypeAdapter()))
                .registerTypeAdapterFactory(TypeAdapters.newFactory(boolean.class, Boolean.class, new com.hjq.gson.factory.data.BooleanTypeAdapter()))
                .registerTypeAdapterFactory(TypeAdapters.newFactory(int.class, Integer.class, new IntegerTypeAdapter()))
                .registerTypeAdapterFactory(TypeAdapters.newFactory(long.class, Long.class, new com.hjq.gson.factory.data.LongTypeAdapter()))
                .registerTypeAdapterFactory(TypeAdapters.newFactory(float.class, Float.class, new com.hjq.gson.factory.data.FloatTypeAdapter()))
                .registerTypeAdapterFactory(TypeAdapters.newFactory(double.class, Double.class, new com.hjq.gson.factory.data.DoubleTypeAdapter()))
                .registerTypeAdapterFactory(TypeAdapters.newFactory(BigDecimal.class, new com.hjq.gson.factory.data.BigDecimalTypeAdapter()))
                .registerTypeAdapterFactory(new CollectionTypeAdapterFactory(constructorConstructor))
                .registerTypeAdapterFactory(new ReflectiveTypeAdapterFactory(constructorConstructor, FieldNamingPolicy.IDENTITY, Excluder.DEFAULT));
    }

    public static void setListener(FieldListener listener) {
        GsonProvider.listener = listener;
    }
}

/*
 * Wraps one value as a v_2 resource: get returns it, b reports its runtime class, the size is
 * always 1 and a() does nothing.
 */
package app.resource;

import d3.j_2;

import k2.v_2;

/**
 * A simple implementation of {@link v_2} that wraps a non-null object.
 *
 * @param <T> The type of data returned by this resource.
 */
public class ValueResource<T> implements v_2<T> {
    public final T data;

    public ValueResource(T data) {
        this.data = j_2.d(data);
    }

    @Override
    public final T get() {
        return data;
    }

    @Override
    public Class<T> b() {
        // The class comes from the stored object at runtime, so it may be a subclass of T.
        return (Class<T>) data.getClass();
    }

    @Override
    public final int getSize() {
        return 1;
    }

    @Override
    public void a() {
        // Do nothing.
    }
}

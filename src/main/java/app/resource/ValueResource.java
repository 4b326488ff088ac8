/*
 * Wraps one value as a Resource: get returns it, getResourceClass reports its runtime class, the size is
 * always 1 and recycle() does nothing.
 */
package app.resource;

import com.bumptech.glide.util.Preconditions;

import com.bumptech.glide.load.engine.Resource;

/**
 * A simple implementation of {@link Resource} that wraps a non-null object.
 *
 * @param <T> The type of data returned by this resource.
 */
public class ValueResource<T> implements Resource<T> {
    public final T data;

    public ValueResource(T data) {
        this.data = Preconditions.checkNotNull(data);
    }

    @Override
    public final T get() {
        return data;
    }

    @Override
    public Class<T> getResourceClass() {
        // The class comes from the stored object at runtime, so it may be a subclass of T.
        return (Class<T>) data.getClass();
    }

    @Override
    public final int getSize() {
        return 1;
    }

    @Override
    public void recycle() {
        // Do nothing.
    }
}

package com.bumptech.glide.util.a;

import android.support.annotation.NonNull;
import android.support.v4.c.k;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class a {
    /**
     * Shared no-op resetter; it ignores its argument, which keeps the unchecked cast in b()
     * harmless for any T.
     */
    private static final d<Object> a = new d<Object>() {
        @Override
        public void a(@NonNull Object object) {
        }
    };

    /**
     * Returns a new thread safe pool of the given size that invokes the given factory to create
     * new instances.
     */
    @NonNull
    public static <T extends c> k.a<T> a(int size,
                                         @NonNull a_2<T> factory) {
        // Only for types implementing c, so the pool can flip their recycled flag on acquire and
        // release.
        return a(new k.c<T>(size), factory);
    }

    /**
     * Returns a new thread safe pool of lists with a size of 20; lists are cleared when released.
     */
    @NonNull
    public static <T> k.a<List<T>> a() {
        return a(20 /*size*/);
    }

    /**
     * Returns a new thread safe pool of lists with the given size; lists are cleared when released.
     */
    @NonNull
    public static <T> k.a<List<T>> a(int size) {
        return a(
                new k.c<List<T>>(size),
                new a_2<List<T>>() {
                    @Override
                    @NonNull
                    public List<T> b() {
                        return new ArrayList<>();
                    }
                },
                new d<List<T>>() {
                    @Override
                    public void a(@NonNull List<T> object) {
                        // Lists are emptied on release so the next user never sees old entries.
                        object.clear();
                    }
                });
    }

    @NonNull
    private static <T extends c> k.a<T> a(@NonNull k.a<T> pool,
                                          @NonNull a_2<T> factory) {
        return a(pool, factory, b());
    }

    @NonNull
    private static <T> k.a<T> a(@NonNull k.a<T> pool,
                                @NonNull a_2<T> factory, @NonNull d<T> resetter) {
        return new b<>(pool, factory, resetter);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    private static <T> d<T> b() {
        return (d<T>) a;
    }

    /**
     * Implemented by pooled objects whose recycled state is tracked.
     */
    public interface c {
        @NonNull
        com.bumptech.glide.util.a.c a_();
    }

    /**
     * Resets objects before they are returned to a pool.
     *
     * @param <T> The type of the object to reset.
     */
    public interface d<T> {
        void a(@NonNull T object);
    }

    /**
     * Creates new objects for a pool.
     *
     * @param <T> The type of object to create.
     */
    public interface a_2<T> {
        T b();
    }

    /**
     * Wraps a pool so acquire falls back to the factory and release runs the resetter first.
     */
    private static final class b<T> implements k.a<T> {
        private final a_2<T> a;
        private final d<T> b;
        private final k.a<T> c;

        b(@NonNull k.a<T> pool,
          @NonNull a_2<T> factory, @NonNull d<T> resetter) {
            this.c = pool;
            this.a = factory;
            this.b = resetter;
        }

        @Override
        public T a() {
            // A pooled instance is reused first; the factory is called only when the pool gives
            // back null.
            T result = c.a();
            if (result == null) {
                result = a.b();
                if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
                    Log.v("FactoryPools", "Created new " + result.getClass());
                }
            }
            // Pooled objects are marked not recycled each time they are handed out.
            if (result instanceof c) {
                ((c) result).a_().a(false /*isRecycled*/);
            }
            return result;
        }

        @Override
        public boolean a(@NonNull T instance) {
            // The recycled flag is set before the reset and before the pool sees the instance.
            if (instance instanceof c) {
                ((c) instance).a_().a(true /*isRecycled*/);
            }
            // The reset runs even if the pool then declines the instance; the pool's answer is
            // returned.
            b.a(instance);
            return c.a(instance);
        }
    }
}

package com.telderex.life.net.ssl;

import com.bumptech.glide.load.b.g;
import com.bumptech.glide.load.b.n;
import com.bumptech.glide.load.b.o;
import com.bumptech.glide.load.b.r;
import com.bumptech.glide.load.f;

import java.io.InputStream;

import okhttp3.e;
import okhttp3.u;

/**
 * Glide model loader that serves every model of type g as an InputStream through
 * OkHttpStreamFetcher, using the client it was built with.
 */
public class OkHttpUrlLoader implements n<g, InputStream> {
    private final e.a client;

    public static class Factory implements o<g, InputStream> {
        /**
         * Shared by every Factory made with the no-argument constructor; volatile so the
         * double-checked creation below publishes a fully built instance.
         */
        private static volatile e.a internalClient;
        private e.a client;

        /**
         * 内部实现的单例OkHttpClient
         *
         * @return 单例客户端
         */
        private static e.a getInternalClient() {
            // Double-checked locking: the outer check avoids taking the lock once the client
            // exists, and the inner check stops two threads from each creating one.
            if (internalClient == null) {
                synchronized (Factory.class) {
                    if (internalClient == null) {
                        internalClient = new u();
                    }
                }
            }
            return internalClient;
        }

        /**
         * 默认创建内部实现的
         */
        public Factory() {
            // All default factories share one client instead of each building its own.
            this(getInternalClient());
        }

        /**
         * 支持自定义OkhttpClient切入
         */
        public Factory(e.a client) {
            this.client = client;
        }

        @Override
        public n<g, InputStream> build(r multiFactory) {
            // Each loader gets the factory's client; the loader itself holds no other state.
            return new OkHttpUrlLoader(client);
        }

        @Override
        public void teardown() {
            // Do nothing, this instance doesn't own the client.
        }
    }

    public OkHttpUrlLoader(e.a client) {
        this.client = client;
    }

    @Override
    public n.a<InputStream> buildLoadData(g model, int width, int height, f options) {
        // The model itself is the cache key, so equal models share cached results.
        return new n.a<>(model, new OkHttpStreamFetcher(client, model));
    }

    @Override
    public boolean handles(g model) {
        // Accepts every model, so this loader never defers to another loader for type g.
        return true;
    }
}

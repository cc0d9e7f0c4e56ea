package com.telderex.life.net.ssl;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.Options;

import java.io.InputStream;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/**
 * Glide model loader that serves every model of type GlideUrl as an InputStream through
 * OkHttpStreamFetcher, using the client it was built with.
 */
public class OkHttpUrlLoader implements ModelLoader<GlideUrl, InputStream> {
    private final Call.Factory client;

    public static class Factory implements ModelLoaderFactory<GlideUrl, InputStream> {
        /**
         * Shared by every Factory made with the no-argument constructor; volatile so the
         * double-checked creation below publishes a fully built instance.
         */
        private static volatile Call.Factory internalClient;
        private Call.Factory client;

        /**
         * 内部实现的单例OkHttpClient
         *
         * @return 单例客户端
         */
        private static Call.Factory getInternalClient() {
            // Double-checked locking: the outer check avoids taking the lock once the client
            // exists, and the inner check stops two threads from each creating one.
            if (internalClient == null) {
                synchronized (Factory.class) {
                    if (internalClient == null) {
                        internalClient = new OkHttpClient();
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
        public Factory(Call.Factory client) {
            this.client = client;
        }

        @Override
        public ModelLoader<GlideUrl, InputStream> build(MultiModelLoaderFactory multiFactory) {
            // Each loader gets the factory's client; the loader itself holds no other state.
            return new OkHttpUrlLoader(client);
        }

        @Override
        public void teardown() {
            // Do nothing, this instance doesn't own the client.
        }
    }

    public OkHttpUrlLoader(Call.Factory client) {
        this.client = client;
    }

    @Override
    public LoadData<InputStream> buildLoadData(GlideUrl model, int width, int height, Options options) {
        // The model itself is the cache key, so equal models share cached results.
        return new LoadData<>(model, new OkHttpStreamFetcher(client, model));
    }

    @Override
    public boolean handles(GlideUrl model) {
        // Accepts every model, so this loader never defers to another loader for type GlideUrl.
        return true;
    }
}

/*
 * Configures Glide's caches at start-up: a disk cache in the app's internal cache directory, plus
 * an LRU memory cache and an LRU bitmap pool sized from the heap limit.
 */
package com.telderex.life.util;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.Registry;
import com.bumptech.glide.module.GlideModule;
import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.LruResourceCache;

public class CustomGlideModule implements GlideModule {

        @Override
        public void applyOptions(Context context, GlideBuilder builder) {
                //这里可以对Glide初始化相关内容做相关设置
                //获取最大内存的1/8作为缓存大小
                int maxMemory = (int)Runtime.getRuntime().maxMemory();
                // Example: with a 256 MiB heap limit, dividing by 8 gives 32 MiB, used for both
                // the memory cache and the bitmap pool, so together they may hold a quarter of the
                // heap.
                int memoryCache = maxMemory / 8;
                //设置磁盘缓存大小为100M
                builder.setDiskCache(new com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory(context, 100*1024*1024));
                //设置自定义内存缓存大小
                builder.setMemoryCache(new LruResourceCache(memoryCache));
                //设置Bitmap缓存池大小为缓存大小
                builder.setBitmapPool(new LruBitmapPool(memoryCache));
        }

        /**
         * Registers no extra components, so Glide's default loaders and decoders apply.
         */
        @Override
        public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        //暂不作相关设置
        }

}

package com.telderex.life.util;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.Registry;
import com.bumptech.glide.b.c;
import com.bumptech.glide.e;
import com.bumptech.glide.f;
import com.bumptech.glide.load.engine.a.k;
import com.bumptech.glide.load.engine.b.h;

public class CustomGlideModule implements c {

        @Override
        public void applyOptions(Context context, f builder) {
                //这里可以对Glide初始化相关内容做相关设置
                //获取最大内存的1/8作为缓存大小
                int maxMemory = (int)Runtime.getRuntime().maxMemory();
                int memoryCache = maxMemory / 8;
                //设置磁盘缓存大小为100M
                builder.a(new com.bumptech.glide.load.engine.b.f(context, 100*1024*1024));
                //设置自定义内存缓存大小
                builder.a(new h(memoryCache));
                //设置Bitmap缓存池大小为缓存大小
                builder.a(new k(memoryCache));
        }

        @Override
        public void registerComponents(@NonNull Context context, @NonNull e glide, @NonNull Registry registry) {
        //暂不作相关设置
        }

}

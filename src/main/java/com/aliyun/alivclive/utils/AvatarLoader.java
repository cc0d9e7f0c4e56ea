/*
 * Loads an image URL into an ImageView through Glide with a circle-crop transform.
 */
package com.aliyun.alivclive.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Loads a user's avatar as a circle.
 */
public class AvatarLoader {

    public static void load(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).apply(RequestOptions.circleCropTransform()).into(imageView);
    }
}

/*
 * Supplies the per-item callbacks of a NineGridImageView: onDisplayImage fills each cell,
 * generateImageView makes the view for a position the first time it is used, and onItemImageClick
 * receives taps and does nothing unless overridden.
 */
package com.telderex.life.view.ninegridimageview;

import android.content.Context;
import android.widget.ImageView;

import java.util.List;

/**
 * Tells a NineGridImageView how to show and handle its items.
 */
public abstract class NineGridImageViewAdapter<T> {

    protected abstract void onDisplayImage(Context context, ImageView imageView, T t);

    /**
     * Called once per grid position; the grid caches the view made here and reuses it.
     */
    protected ImageView generateImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    /**
     * @param list      the items shown
     * @param trueList  the second list given to setImagesData (may be null)
     */
    protected void onItemImageClick(Context context, ImageView imageView, int index, List<T> list, List<T> trueList) {
    }
}

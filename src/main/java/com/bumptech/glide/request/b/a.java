/*
 * Adapts a g<Drawable> to results of type R. Method a gets an f<Drawable> from the wrapped
 * g<Drawable> and wraps it in a_2. For each R, a_2 gets a Bitmap from the subclass hook, wraps it
 * in a BitmapDrawable built with the adapter's Resources, and hands it to that f<Drawable>.
 */
package com.bumptech.glide.request.b;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;

public abstract class a<R> implements g<R> {

    private final g<Drawable> a;

    public a(g<Drawable> drawableFactory) {
        this.a = drawableFactory;
    }

    @Override
    public f<R> a(DataSource dataSource, boolean isFirstResource) {
        f<Drawable> drawableTransition = a.a(dataSource, isFirstResource);
        return new a_2(drawableTransition);
    }

    // Supplies the bitmap that is wrapped into a drawable for the transition.
    protected abstract Bitmap a(R toTranscode);

    /**
     * Each instance holds one f<Drawable> per call to the outer method a, so the same conversion
     * serves every R it receives.
     */
    private final class a_2 implements f<R> {

        private final f<Drawable> b;

        a_2(f<Drawable> animationFactory) {
            this.b = animationFactory;
        }

        @Override
        public boolean a(R current, f.a adapter) {
            Resources resources = adapter.c().getResources();
            // The Resources come from the adapter, so the drawable uses that context's display
            // density.
            BitmapDrawable bitmapDrawable = new BitmapDrawable(resources, a.this.a(current));

            return b.a(bitmapDrawable, adapter);
        }
    }
}

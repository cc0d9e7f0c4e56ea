/*
 * Implements g<Drawable> by choosing between two f<Drawable> results by data source. A
 * MEMORY_CACHE load gets e.b(); any other source gets one d, built lazily from the duration and
 * cross-fade flag and reused.
 */
package com.bumptech.glide.request.b;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;

public class c implements g<Drawable> {
    private d c;
    private final int a;
    private final boolean b;

    protected c(int duration, boolean isCrossFadeEnabled) {
        this.a = duration;
        this.b = isCrossFadeEnabled;
    }

    @Override
    public f<Drawable> a(DataSource dataSource, boolean isFirstResource) {
        return dataSource == DataSource.MEMORY_CACHE ? e.b() : a();
    }

    // Lazily creates the cross fade transition and reuses it afterwards.
    private f<Drawable> a() {
        // Only the first non-memory-cache call builds d; later calls return the same instance.
        if (c == null) {
            c = new d(a, b);
        }
        return c;
    }

    public static class a {
        private boolean b;
        private final int a;

        /**
         * The builder defaults to 300 and leaves the cross-fade flag at false, so a() builds
         * c(300, false).
         */
        public a() {
            this(300);
        }

        public a(int durationMillis) {
            this.a = durationMillis;
        }

        public c a() {
            return new c(a, b);
        }
    }
}

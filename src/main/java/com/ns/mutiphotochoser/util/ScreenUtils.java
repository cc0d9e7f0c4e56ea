/*
 * Converts dp to pixels by multiplying by the display density and rounding; for example, 10 dp at
 * density 1.5 gives 15 px.
 */
package com.ns.mutiphotochoser.util;

import android.content.Context;

public class ScreenUtils {

    public static int dpToPx(int dp, Context context) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}

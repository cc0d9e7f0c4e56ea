// Stand-in for the pickerview library (com.pickerview, not served): dp to pixel conversion.
package com.pickerview.lib;

import android.content.Context;

public class DensityUtil {

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}

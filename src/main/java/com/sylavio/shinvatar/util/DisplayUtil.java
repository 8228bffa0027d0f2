package com.sylavio.shinvatar.util;

import android.content.Context;

/**
 * Converts density-independent pixels to device pixels.
 */
public class DisplayUtil {
    /**
     * Rounds to the nearest pixel. For example, 10 dp at density 2.625 is 26.25, which becomes 26.
     */
    public static int convertDpToPixel(float dp, Context context) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}

/*
 * Converts density-independent pixel values to physical pixels, using the display metrics of the
 * context given at construction.
 */
package com.elbenia.ctc.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;

public class Dimens {

    Context context;

    public Dimens(Context ctx) {
        context = ctx;
    }

    public int dipInPx(int dip) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // applyDimension returns a float and the cast truncates it, so 3 dip at density 1.5 gives
        // 4 px rather than 4.5.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, metrics);
    }
}

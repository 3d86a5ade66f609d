/*
 * ViewPager transformer that fades and scales each page from its position. It uses a rising
 * formula below the AdUtils.promoMainPageWidth threshold and a falling one above it.
 */
package com.elbenia.ctc.utils;

import android.support.v4.view.ViewPager;
import android.view.View;

public class LorveRenPageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.65f;

    @Override
    public void transformPage(View page, float position) {
        if (position < AdUtils.promoMainPageWidth) {
            // Scale maps alpha linearly from MIN_SCALE at alpha 0 to 1 at alpha 1. For example,
            // position 0 gives alpha ≈0.333 and scale ≈0.767.
            float alfa = 2 * (position + 0.16666667f);
            page.setAlpha(alfa);
            float scaleFactor = alfa * (1 - MIN_SCALE) + MIN_SCALE;
            page.setScaleX(scaleFactor);
            page.setScaleY(scaleFactor);
        } else {
            // Mirror of the branch above. For example, position 0.5 gives alpha ≈0.667 and scale
            // ≈0.883.
            float alfa = 2 * (0.8333333f - position);
            float scaleFactor = alfa * (1 - MIN_SCALE) + MIN_SCALE;
            page.setAlpha(alfa);
            page.setScaleX(scaleFactor);
            page.setScaleY(scaleFactor);
        }
    }
}

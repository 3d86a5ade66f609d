/*
 * Converts dp to pixels with the display metrics and sizes views relative to the screen width. In
 * setViewSizeFromScreenWidth both width and height are fractions of the screen width, less
 * optional dp margins converted to pixels.
 */
package com.elbenia.ctc.netutils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

public class DimensionUtils
{

    /**
     * On a display with density 2.0, 16 dp gives 32 px.
     */
    public static float convertDpsToPx(float dps, Context context)
    {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dps, metrics);

        return px;
    }

    public static void setViewSizeFromScreenWidth(View view, float widthAspect, float heightAspect)
    {
        // Zero reductions, so the view gets exactly its fractions of the screen width.
        setViewSizeFromScreenWidth(view, widthAspect, heightAspect, 0, 0);
    }

    @SuppressWarnings("deprecation")
    public static void setViewSizeFromScreenWidth(View view, float widthAspect, float heightAspect, int reduceWidthDp, int reduceHeightDp)
    {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) view.getContext().getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metrics);

        // The view must already have layout params, which are changed in place and set back.
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // A 1080 px wide screen at density 3.0 with widthAspect 0.5 and reduceWidthDp 10 gives 540
        // - 30 = 510 px; the cast drops any fraction.
        lp.width = (int) (metrics.widthPixels * widthAspect - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, reduceWidthDp, metrics));
        lp.height = (int) (metrics.widthPixels * heightAspect - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, reduceHeightDp, metrics));

        view.setLayoutParams(lp);
    }

    @SuppressWarnings("deprecation")
    public static int getScreenWidth(Context context)
    {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        int width;
        // From HONEYCOMB_MR2 on, the size is read into a Point; older levels use Display.getWidth.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2)
        {
            Point size = new Point();
            display.getSize(size);
            width = size.x;
        } else
        {
            width = display.getWidth();  // deprecated
        }
        return width;
    }

}

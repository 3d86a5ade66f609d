/*
 * Measures an Activity's display size in pixels. It starts from DisplayMetrics, then tries
 * Display.getRealSize by reflection, which also counts areas such as system bars that getMetrics
 * may leave out.
 */
package ru.welsavia.channelone.tv1player.util

import android.app.Activity
import android.graphics.Point
import android.util.DisplayMetrics
import android.view.Display

object ScreenResolutionUtils {

    data class ScreenResolution(val widthPixels: Int, val heightPixels: Int)

    fun detectScreenResolution(activity: Activity?): ScreenResolution {
        /**
         * A null activity yields 0 x 0 instead of an error, so callers can treat zero as unknown.
         */
        val windowManager = activity?.windowManager ?: return ScreenResolution(0, 0)
        val display = windowManager.defaultDisplay

        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)

        // Default realScreenResolution is basic display metrics
        var realWidth = outMetrics.widthPixels
        var realHeight = outMetrics.heightPixels

        try {
            // Because getRealSize is reached by reflection, a missing or failing method leaves the
            // getMetrics values in place.
            val mGetRealSizeMethod =
                Display::class.java.getMethod("getRealSize", Point::class.java)

            val realSize = Point()
            mGetRealSizeMethod.invoke(display, realSize)
            realWidth = realSize.x
            realHeight = realSize.y
        } catch (e: Exception) {
            //nothing to do, default realWidth and realHeight already initiated
        }

        return ScreenResolution(realWidth, realHeight)
    }
}

/*
 * Builds advertising request addresses by adding a query suffix of project, screen, device type,
 * width bucket and banner id to a fixed base address, then passing the result through
 * ServerAddress.route. Screen widths are rounded down to fixed buckets, with one table for banners
 * and one for full-screen ads. It also holds the key constants other code uses for screens and
 * puid parameters, plus small dp and placeholder helpers.
 */
package com.elbenia.ctc.utils

import android.app.Activity
import android.content.Context
import android.graphics.Point
import android.text.TextUtils
import android.util.TypedValue
import com.elbenia.ctc.app.R
import com.elbenia.ctc.data.api.ServerAddress

object AdUtils {
    const val KEY_AD_SCREEN_MAIN = "2222"
    const val KEY_AD_SCREEN_LIVE = "8880"
    const val KEY_AD_SCREEN_EPISODE = "8080"
    const val KEY_AD_SCREEN_SERIAL = "7770"
    const val KEY_AD_SCREEN_FILM = "7770"
    const val KEY_AD_BANNER = "ctc.ru"
    const val PUID_PROJECT = "puid5"
    const val PUID_PARTNER = "puid12"
    const val PUID_SEASON =  "puid6"
    const val PUID_EPISODE = "puid16"
    private const val TAG = "AdUtils"
    private const val ADS_BRANDING_PROJECT_ID = "puid5="
    private const val ADS_BRANDING_SCREEN_ID = "puid8="
    private const val ADS_BRANDING_DEVICE_TYPE = "puid14="
    private const val ADS_BRANDING_AD_WITH = "puid32="
    private const val ADS_BANNER_ID = "puid4="
    private const val ADS_BRANDING_CUSTOM_VALUE_SEPARATOR = "&"
    private const val ADS_SCREEN_WIDTH = "&w="
    private const val ADS_ALL_ROLL_ID = "&pr="
    private const val ADS_BLOCK_ROLL_ID = "&eid1="

    /** The main page's promo pager shows three promos: each page is a third of its width. */
    @JvmField
    val promoMainPageWidth = 1f / 3

    /** [size] dp in pixels. */
    @JvmStatic
    fun getSize(context: Context, size: Int): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size.toFloat(), context.resources.displayMetrics).toInt()

    /**
     * An older banner address with its placeholders filled: [type] is the device type (puid14),
     * [width_banner] the screen width rounded down as for puid32.
     */
    @JvmStatic
    fun getUrl(context: Context, url: String): String =
        ServerAddress.route(url.replace("[type]", context.resources.getInteger(R.integer.android_device_type).toString())
            .replace("[width_banner]", getAdPuid32(context.resources.displayMetrics.widthPixels).toString()))

    interface Advertising{
        fun showFullscreen(screenId: String)
    }

    /**
     * Every parameter starts with &, so the result appends straight onto a base address that
     * already has a query.
     */
    private fun getCustomParams(activity: Activity, screenID: String, projectId: String, full: Boolean): String {
        val size = Point()
        // getSize gives the display area in pixels, and only its x, the width, is used.
        activity.windowManager.defaultDisplay.getSize(size)

        val customParams = StringBuilder()

        // Project and screen ids are omitted when empty, while device type, width and banner id
        // are always sent. Example: project 12, screen 2222, device type 1 and width 1080, not
        // full, give &puid5=12&puid8=2222&puid14=1&puid32=1024&puid4=ctc.ru.
        if (!TextUtils.isEmpty(projectId)) {
            customParams.append(ADS_BRANDING_CUSTOM_VALUE_SEPARATOR)
            customParams.append(ADS_BRANDING_PROJECT_ID)
            customParams.append(projectId)
        }

        if (!TextUtils.isEmpty(screenID)) {
            customParams.append(ADS_BRANDING_CUSTOM_VALUE_SEPARATOR)
            customParams.append(ADS_BRANDING_SCREEN_ID)
            customParams.append(screenID)
        }

        customParams.append(ADS_BRANDING_CUSTOM_VALUE_SEPARATOR)
        customParams.append(ADS_BRANDING_DEVICE_TYPE)
        customParams.append(activity.resources.getInteger(R.integer.android_device_type))

        customParams.append(ADS_BRANDING_CUSTOM_VALUE_SEPARATOR)
        customParams.append(ADS_BRANDING_AD_WITH)
        // Full-screen ads use the coarser full-screen width buckets.
        if(full) customParams.append(getAdPuid32FullScreen(size.x))
        else customParams.append(getAdPuid32(size.x))

        customParams.append(ADS_BRANDING_CUSTOM_VALUE_SEPARATOR)
        customParams.append(ADS_BANNER_ID)
        customParams.append(KEY_AD_BANNER)

        return customParams.toString()
    }

    /**
     * Differs from getAdContentBannerUrl only in its base address and in using the full-screen
     * width buckets.
     */
    fun getAdFullScreenUrl(activity: Activity, screenID: String, projectId: String): String {
        return ServerAddress.route("https://ads.raltevio.ru/264443/getCode?p1=bzito&p2=fumh" +
                getCustomParams(activity, screenID, projectId, true))
    }

    fun getAdContentBannerUrl(activity: Activity, screenID: String, projectId: String): String {
        return ServerAddress.route("https://ads.raltevio.ru/264443/getCode?p1=bzisu&p2=fumi" +
                getCustomParams(activity, screenID, projectId, false))
    }

    /**
     * Rounds the width down to the largest listed bucket not above it: 1080 gives 1024, 2000 gives
     * 1242, and anything under 640 gives 480.
     */
    private fun getAdPuid32(screenWidth: Int): Int {
        when {
            screenWidth >= 2560 -> return 2560
            screenWidth >= 2048 -> return 2048
            screenWidth >= 1242 -> return 1242
            screenWidth >= 1024 -> return 1024
            screenWidth >= 990 -> return 990
            screenWidth >= 750 -> return 750
            screenWidth >= 640 -> return 640
            else -> return 480
        }
    }

    /**
     * Same rounding with four buckets: 1080 gives 1000, 2400 gives 1920, and anything under 1000
     * gives 500.
     */
    private fun getAdPuid32FullScreen(screenWidth: Int): Int {
        when {
            screenWidth >= 3840 -> return 3840
            screenWidth >= 1920 -> return 1920
            screenWidth >= 1000 -> return 1000
            else -> return 500
        }
    }
}

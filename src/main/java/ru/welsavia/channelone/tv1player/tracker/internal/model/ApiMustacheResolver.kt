/*
 * Builds a fresh map of values on each call and puts each value's URL-encoded form in place of its
 * mustache, ignoring case. Then each unique-random mustache gets a number of its own. Last,
 * whatever matches UNKNOWN_MUSTACHE's pattern is stripped. The checksum and the CDN domain count
 * only once their setters have run.
 */
package ru.welsavia.channelone.tv1player.tracker.internal.model

import android.net.Uri
import ru.welsavia.channelone.tv1player.url.Mustache

/**
 * Fills the mustaches of the API and stream URLs: the device's and the app's values, the remote
 * config's checksum and the host's CDN domain; a mustache with no value is removed.
 */
class ApiMustacheResolver {

    /**
     * Null until its setter runs; while null its mustache is skipped and left for the final strip.
     */
    private var configCheckSum: String? = null
    private var customCdnDomain: String? = null

    fun setConfigCheckSum(checkSum: String) {
        configCheckSum = checkSum
    }

    fun setCustomCdnDomain(domain: String) {
        customCdnDomain = domain
    }

    fun createValidUrl(urlWithMustaches: String): String {
        val values = mapOf(
            Mustache.USER_OS_NAME to "Android",
            Mustache.SDK_VERSION to MustacheUtils.sdkVersion,
            Mustache.USER_OS_VER_MAJOR to MustacheUtils.osVersionMajor,
            Mustache.USER_OS_VER_MINOR to MustacheUtils.osVersionMinor,
            Mustache.DEVICE_VENDOR to MustacheUtils.deviceVendor,
            Mustache.DEVICE_MODEL to MustacheUtils.deviceModel,
            Mustache.DEVICE_TYPE to MustacheUtils.deviceType,
            Mustache.SID to MustacheUtils.sId,
            Mustache.UID to MustacheUtils.userId,
            Mustache.APPLICATION_ID to MustacheUtils.applicationID,
            Mustache.CONFIG_CHECKSUM_SHA256 to configCheckSum,
            Mustache.CUSTOM_CDN_DOMAIN to customCdnDomain,
            Mustache.INSTANT_RAND_U32INT to MustacheUtils.randomU32Int.toString()
        )
        var url = urlWithMustaches
        for ((key, value) in values) {
            // Uri.encode turns e.g. "Pixel 7" into "Pixel%207"; INSTANT_RAND_U32INT is drawn once
            // per call, so every place it appears gets the same number.
            if (value != null) url = url.replace(key.mustacheKey, Uri.encode(value), true)
        }
        url = MustacheUtils.replaceUniRandomMustaches(url)
        // Runs after every known replacement, so only mustaches that are still unfilled are
        // removed.
        return url.replace(Mustache.UNKNOWN_MUSTACHE.mustacheKey.toRegex(), "")
    }
}

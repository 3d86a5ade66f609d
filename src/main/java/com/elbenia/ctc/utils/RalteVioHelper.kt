/*
 * Assembles puid query parameters from device information, and a map of placeholder tokens to
 * values taken from constants and stored preferences.
 */
package com.elbenia.ctc.utils

import com.elbenia.ctc.data.utils.PrefsHelper
import com.elbenia.ctc.domain.repository.DeviceInfoRepository
import javax.inject.Inject

class RalteVioHelper @Inject constructor(
    private val deviceInfoRepository: DeviceInfoRepository,
    private val prefsHelper: PrefsHelper
) {
    companion object {
        const val RalteVioId = "1420"
        const val QUERY_KEY_PUID35 = "puid35"
        const val PARAMS_DELIMITER = ":"
        const val KEY_VALUE_DELIMITER = ":"
        const val QUERY_KEY_PUID11 = "puid11"
        const val PUID11_VALUE = "1420"
        const val QUERY_KEY_PUID36 = "puid36"
        const val APP_ID_KEY = "app"
        const val DEVICE_TYPE_KEY = "dvtp"
        const val DEVICE_TYPE_VALUE = "3"
        const val DEVICE_ID_KEY = "adid"
        const val ADVERTISING_ID_KEY = "advid"
        const val MAC_ADDRESS_KEY = "mac"
        const val RalteVioKey = "\$\$\$RALTEVIO_APP\$\$\$"
        const val YandexIdKey = "\$\$\$Y_ID\$\$\$"
    }

    /**
     * Pairs are key first and colons join everything, so the result is flat, e.g.
     * dvtp:3:adid:D:advid:G:mac:M:app:A. Without a MAC address that pair is left out.
     */
    private fun buildPuid35ParamsString(gaid: String) = listOf(
        DEVICE_TYPE_VALUE appendToKey DEVICE_TYPE_KEY,
        deviceInfoRepository.deviceId appendToKey DEVICE_ID_KEY,
        gaid appendToKey ADVERTISING_ID_KEY,
        deviceInfoRepository.macAddress?.removeSpecSymbols()?.appendToKey(MAC_ADDRESS_KEY),
        deviceInfoRepository.applicationId appendToKey APP_ID_KEY
    )
        .filterNotNull()
        .joinToString(PARAMS_DELIMITER)


    fun buildParamsMap(): Map<String, String> {
        // Read once so that puid35 and puid36 carry the same advertising id.
        val gaid = deviceInfoRepository.advertisingId

        return mapOf(
            QUERY_KEY_PUID35 to buildPuid35ParamsString(gaid),
            QUERY_KEY_PUID11 to PUID11_VALUE,
            QUERY_KEY_PUID36 to gaid
        )
    }

    fun buildPlaceHolders(): Map<String, String> {
        // When no id is stored, the literal text null is sent in its place.
        val yandexId = prefsHelper.appMetricaDeviceId ?: "null"
        return mapOf(
            RalteVioKey to RalteVioId,
            YandexIdKey to yandexId
        )
    }
}

package com.elbenia.ctc.domain.repository

/**
 * Identifiers of this device and app install.
 */
interface DeviceInfoRepository {
    val deviceId: String
    /**
     * Only macAddress may be null; the other identifiers are always non-null strings.
     */
    val macAddress: String?
    val advertisingId: String
    val applicationId: String
}

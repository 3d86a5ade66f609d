package com.elbenia.ctc.data.utils

import android.content.SharedPreferences
import com.elbenia.ctc.data.api.ApiEnvironment
import com.elbenia.ctc.data.db.booleanPreference
import com.elbenia.ctc.data.db.stringPreference
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The app's settings kept on the device.
 */
@Singleton
class PrefsHelper @Inject constructor(preferences: SharedPreferences) {

    /**
     * These keys are the stored names. Renaming one leaves values saved under the old key
     * unreachable.
     */
    private var apiEnvironmentName by stringPreference(preferences, "apiEnvironment")
    private var ageAgreement by booleanPreference(preferences, "ageAgreementAccepted")
    private var onboarding by booleanPreference(preferences, "onboardingShown")

    /**
     * The API server in use; PROD until the dev menu picks another.
     */
    var apiEnvironment: ApiEnvironment
        get() = ApiEnvironment.values().firstOrNull { it.name == apiEnvironmentName } ?: ApiEnvironment.PROD
        set(value) {
            // Stored by enum name, so no value, or a renamed or removed constant, reads back as
            // PROD.
            apiEnvironmentName = value.name
        }

    /**
     * The user confirmed being 18 or older.
     */
    var ageAgreementAccepted: Boolean
        get() = ageAgreement ?: false
        set(value) {
            // A missing value reads as false, so only an explicit true counts.
            ageAgreement = value
        }

    /**
     * The onboarding slides were shown once.
     */
    var onboardingShown: Boolean
        get() = onboarding ?: false
        set(value) {
            onboarding = value
        }

    /**
     * The AppMetrica device id, once AppMetrica has given it.
     */
    var appMetricaDeviceId by stringPreference(preferences, "appMetricaDeviceId")
}

/*
 * Wraps the Firebase Remote Config singleton, setting a 5-second fetch timeout when it is built
 * and offering string lookup by key; the companion constants are key names, and PurchaseFlow holds
 * two group values.
 */
package com.elbenia.ctc.view

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import javax.inject.Inject

class FirebaseConfig @Inject constructor() {

    companion object {
        const val purchaseFlow = "new_purchase_flow_group"
        const val firstScreen = "first_screen"
    }

    enum class PurchaseFlow {
        CONTROL, EXPERIMENTAL
    }

    val remoteConfig: FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()

    init {
        remoteConfig.setConfigSettingsAsync(FirebaseRemoteConfigSettings.Builder()
            .setFetchTimeoutInSeconds(5)
            .build())
    }

    fun getString(str: String): String = remoteConfig.getString(str)
}

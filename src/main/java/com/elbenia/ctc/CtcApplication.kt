package com.elbenia.ctc

import cloud.mindbox.mobile_sdk.Mindbox
import com.elbenia.ctc.basic.CTCApp
import com.elbenia.ctc.di.commponents.ApplicationComponent
import com.elbenia.ctc.di.commponents.DaggerApplicationComponent
import com.jakewharton.threetenabp.AndroidThreeTen
import com.vk.api.sdk.VK
import com.yandex.metrica.AppMetricaDeviceIDListener
import com.yandex.metrica.YandexMetrica
import com.yandex.metrica.YandexMetricaConfig
import ru.mail.auth.sdk.MailRuAuthSdk

/**
 * Builds the application's graph and starts what the screens expect to be running: dates,
 * AppMetrica (its device id is kept for the other analytics), the marketing SDK, the social
 * sign-ins, billing and Horus. It is the older screens' CTCApp too (their context, banner and
 * trackers).
 */
class CtcApplication : CTCApp() {

    lateinit var appComponent: ApplicationComponent

    override fun onCreate() {
        super.onCreate()
        // Set first, so anything built while the graph is created can already reach the
        // application.
        instance = this
        AndroidThreeTen.init(this)
        // The graph must exist before the device id listener, which writes through it.
        appComponent = DaggerApplicationComponent.factory().create(this)

        YandexMetrica.activate(this, YandexMetricaConfig.newConfigBuilder(APP_METRICA_API_KEY).build())
        YandexMetrica.requestAppMetricaDeviceID(object : AppMetricaDeviceIDListener {
            override fun onLoaded(deviceId: String?) {
                // A null id leaves the stored one as it was.
                if (deviceId != null) appComponent.getPrefsHelper().appMetricaDeviceId = deviceId
            }

            // A failed request also leaves the stored id as it was.
            override fun onError(reason: AppMetricaDeviceIDListener.Reason) = Unit
        })
        Mindbox.init(this)
        VK.initialize(this)
        MailRuAuthSdk.initialize(this)
        // Both results are unused; these calls only make the graph build them now, at start-up.
        appComponent.getBillingClient()
        appComponent.getHorus()
    }

    companion object {
        /**
         * The running application, for what is built before the graph hands out a context.
         */
        lateinit var instance: CtcApplication
            /**
             * Only onCreate sets it; reading it before onCreate throws.
             */
            private set

        private const val APP_METRICA_API_KEY = "00000000-0000-0000-0000-000000000000"
    }
}

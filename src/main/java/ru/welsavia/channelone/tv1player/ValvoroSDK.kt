/*
 * Process-wide setup for the player: init stores the Application, then configures logging, starts
 * TeleportSDK and prepares the advertising-ID and MAC-address strings, in that order. Call init
 * once, early, since getInstance returns null until it has run.
 */
package ru.welsavia.channelone.tv1player

import android.app.Application
import com.dorsaren.sdk.TeleportSDK
import ru.welsavia.channelone.tv1player.util.AdvertisingIdHelper
import ru.welsavia.channelone.tv1player.util.Loggi
import ru.welsavia.channelone.tv1player.util.MacAddressHelper

object ValvoroSDK {

    //Instance
    private var instance: Application? = null

    @JvmStatic
    fun getInstance(): Application? = instance

    //Initialisation
    @JvmStatic
    fun init(applicationContext: Application) {
        // Stored before any helper runs, so getInstance is non-null from here on even if a later
        // step throws.
        instance = applicationContext
        initLoggi(applicationContext)
        initTeleportSDK(applicationContext)
        setUpAdvValue(applicationContext)
        setUpMacValue()
    }

    private fun initLoggi(applicationContext: Application) {
        Loggi.setTag(applicationContext.getString(R.string.app_name))
        Loggi.setIsEnabled(false)
    }

    private fun setUpMacValue() {
        MacAddressHelper.getInstance().setupMacAddressString()
    }

    private fun setUpAdvValue(applicationContext: Application) {
        AdvertisingIdHelper.getInstance().setupAdvertisingString(applicationContext.applicationContext)
    }

    private fun initTeleportSDK(applicationContext: Application) {
        TeleportSDK.init(applicationContext)
    }

}

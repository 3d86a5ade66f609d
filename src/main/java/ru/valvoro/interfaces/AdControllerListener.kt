/*
 * Callback that hands over an AdController together with a list of Double values.
 */
package ru.valvoro.interfaces

import ru.valvoro.ctc_android_adsdk.AdController

interface AdControllerListener {
    fun onAdControllerReady(controller: AdController, rolls: List<Double>)
}

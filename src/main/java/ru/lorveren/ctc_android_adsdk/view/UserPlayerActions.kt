/*
 * Player controls a user can trigger, plus a mutable isActive flag.
 */
package ru.lorveren.ctc_android_adsdk.view

import ru.lorveren.ctc_android_adsdk.adSettings.VastViewGoToContext

interface UserPlayerActions {
    fun goto(context: VastViewGoToContext)
    fun pause()
    fun resume()
    fun skip()
    fun close()
    fun reset()
    var isActive: Boolean
}

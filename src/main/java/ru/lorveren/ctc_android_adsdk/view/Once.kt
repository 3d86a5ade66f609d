/*
 * Returns true until currentTime reaches targetTime, then runs the action and returns false.
 */
package ru.lorveren.ctc_android_adsdk.view

internal class Once(private val targetTime: Double, private val action: () -> Unit): TrackAction {
    override fun process(currentTime: Double): Boolean {
        if (currentTime < targetTime) return true
        action()
        return false
    }
}

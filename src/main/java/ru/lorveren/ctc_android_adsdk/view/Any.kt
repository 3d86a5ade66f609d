/*
 * Passes every reported time to its action and always returns true.
 */
package ru.lorveren.ctc_android_adsdk.view

internal class Any(private val action: (currentTime: Double) -> Unit): TrackAction {
    override fun process(currentTime: Double): Boolean{
        action(currentTime)
        return true
    }
}

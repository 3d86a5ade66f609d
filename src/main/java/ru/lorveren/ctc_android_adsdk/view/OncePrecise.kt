/*
 * Runs its action once, and only when a reported time falls within delta of targetTime.
 */
package ru.lorveren.ctc_android_adsdk.view

internal class OncePrecise(
    private val targetTime: Double,
    private val delta:  Double,
    private val action: () -> Unit
    ): TrackAction {
    override fun process(currentTime: Double): Boolean {
        // The window is inclusive: target 5 with delta 0.5 fires for 4.5 through 5.5.
        if (targetTime > currentTime + delta || targetTime < currentTime - delta) return true
        action()
        return false
    }
}

/*
 * Time-driven step; Once and OncePrecise return false from process after firing.
 */
package ru.lorveren.ctc_android_adsdk.view

internal interface TrackAction {
    fun process(currentTime: Double): Boolean
}

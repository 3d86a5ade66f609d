/*
 * Lists the two MRAID placement kinds: interstitial and inline.
 */
package ru.lorveren.ctc_android_adsdk.mraid.mraidProperties

enum class PlacementType {
    interstitial,
    inline
}

/*
 * Lists the MRAID container states an ad can be in.
 */
package ru.lorveren.ctc_android_adsdk.mraid.mraidProperties

enum class MraidState {
    loading,
    default,
    expanded,
    resized,
    hidden
}

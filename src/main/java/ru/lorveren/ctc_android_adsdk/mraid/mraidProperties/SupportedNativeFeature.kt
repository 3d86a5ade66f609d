/*
 * Sealed base for native features; each carries its name in mraidName.
 */
package ru.lorveren.ctc_android_adsdk.mraid.mraidProperties

sealed class SupportedNativeFeature(val mraidName: String)

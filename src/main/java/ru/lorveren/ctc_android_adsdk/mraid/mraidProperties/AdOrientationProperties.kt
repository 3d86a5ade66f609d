/*
 * Three orientation choices; their lowercase names let valueOf match lowercase strings exactly.
 */
package ru.lorveren.ctc_android_adsdk.mraid.mraidProperties

enum class AdOrientationProperties {
  none,
  portrait,
  landscape
}

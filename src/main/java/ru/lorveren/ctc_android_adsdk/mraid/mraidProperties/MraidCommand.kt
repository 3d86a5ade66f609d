/*
 * Ten command names whose exact camel-case spelling lets valueOf map matching strings to
 * constants.
 */
package ru.lorveren.ctc_android_adsdk.mraid.mraidProperties

enum class MraidCommand {
  close,
  createCalendarEvent,
  expand,
  open,
  playVideo,
  resize,
  setOrientationProperties,
  setResizeProperties,
  storePicture,
  useCustomClose
}

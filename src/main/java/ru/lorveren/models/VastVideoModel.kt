/*
 * Immutable holder for one parsed VAST ad: media URL, creative duration, tracking events,
 * extensions, impression, click and error URLs.
 */
package ru.lorveren.models

data class VastVideoModel(
    val adId: String?,
    val videoUrl: String,
    val trackingEvents: List<TrackingEvent>,
    val extensions: List<Extension>,
    val impression: MutableList<String>,
    val creativeDuration: Double,
    val videoClicks: MutableList<VideoClick>,
    val errors: MutableList<String>
)

/*
 * A click event pairing an optional project page URL with an optional numeric track id.
 */
package com.elbenia.ctc.analytics

data class TvProgramTrack(
    val projectPageUrl: String?,
    val trackId: Long?
) : ClickEvent()

/*
 * A tap on a new video; page address and track id are nullable.
 */
package com.elbenia.ctc.analytics

data class NewVideosTrack(val projectPageUrl: String?, val trackId: Long?) : ClickEvent()

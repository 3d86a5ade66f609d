/*
 * Sealed base that lets player analytics events share nullable track, project and video-session
 * ids.
 */
package com.elbenia.ctc.analytics

sealed class PlayerEvent(val trackId: Long?, val projectId: Long?, val videoSessionId: String?
) : AnalyticsEvent()

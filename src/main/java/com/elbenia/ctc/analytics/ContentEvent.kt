/*
 * Analytics event holding a content id, which overrides the id declared by a supertype.
 */
package com.elbenia.ctc.analytics

data class ContentEvent(override val id: String) : AnalyticsEvent(),
    IMindboxEvent, BoxIds, BoxProduct, BoxViewProductRequest

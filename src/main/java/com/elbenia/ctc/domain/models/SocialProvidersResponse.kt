/*
 * Wraps a list of SocialProvider entries in a single data field.
 */
package com.elbenia.ctc.domain.models

data class SocialProvidersResponse(
    val data: List<SocialProvider>
)

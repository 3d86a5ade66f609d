package com.elbenia.ctc.domain.models.v2.widgets

/**
 * HTML block shown on a project page.
 */
data class SpecialBlock(
    val content: String?
)

package com.elbenia.ctc.domain.models.v2.widgets

/**
 * A block of a page, told apart by its type.
 */
interface Widget

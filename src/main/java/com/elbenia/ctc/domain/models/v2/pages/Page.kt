package com.elbenia.ctc.domain.models.v2.pages

/**
 * A page that the page resource returns.
 */
interface Page

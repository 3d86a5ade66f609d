/*
 * A click event holding an optional project id and title; equal values compare equal.
 */
package com.elbenia.ctc.analytics

data class SpecialButton(val projectId: String?, val projectTitle: String?) : ClickEvent()

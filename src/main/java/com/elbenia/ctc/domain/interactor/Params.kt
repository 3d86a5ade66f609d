/*
 * Holds an id and a direction, which defaults to true when omitted.
 */
package com.elbenia.ctc.domain.interactor

data class Params(val id: Long, val direction: Boolean = true)

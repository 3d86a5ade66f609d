/*
 * A failed registration; as a GeneralEvent its type stays null.
 */
package com.elbenia.ctc.analytics

object RegisterError : GeneralEvent()

/*
 * General event that carries the name of an A/B test group.
 */
package com.elbenia.ctc.analytics

data class AbTestSub(val groupName: String) : GeneralEvent()

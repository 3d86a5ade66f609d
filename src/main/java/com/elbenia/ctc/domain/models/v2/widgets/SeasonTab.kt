/*
 * Holds a season's optional title and id, with no Parcel support.
 */
package com.elbenia.ctc.domain.models.v2.widgets

data class SeasonTab(
        val title: String?,
        val seasonId: Long
)

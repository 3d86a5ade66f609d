/*
 * Pairs a tab title code with the list of projects shown under that tab.
 */
package com.elbenia.ctc.domain.models.v2.widgets

data class PopularProjectTabModel(
    val tabTitleCode: TitleCode,
    val tabs: List<ProjectUrlWithImageModel>
)

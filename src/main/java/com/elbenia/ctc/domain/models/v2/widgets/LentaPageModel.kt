package com.elbenia.ctc.domain.models.v2.widgets

/**
 * First page of a feed: the favourite projects' bubbles, the tracks to continue and the posts.
 */
data class LentaPageModel(
    val favoriteProjects: List<FavoriteProjectModel>,
    val continueWatchTracks: List<ContinueWatchTrackModel>,
    val items: List<LentaItemModel>
)

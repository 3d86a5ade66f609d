package com.elbenia.ctc

import com.elbenia.ctc.domain.models.v2.widgets.FavoriteProjectModel

/**
 * Told each time the favourite projects change.
 */
interface FavoriteProjectsChangedListener {

    /**
     * [favoriteProjects] is the whole list after the change. [needLoad] is true when the user added
     * or removed a favourite, so that what is built from the favourites is to be loaded again; it
     * is false when a feed page brought the list.
     */
    fun onFavoriteProjectsChanged(favoriteProjects: List<FavoriteProjectModel>, needLoad: Boolean)
}

/*
 * Callback contract for when a project search result is clicked.
 */
package com.elbenia.ctc.view.search

import com.elbenia.ctc.domain.models.v2.widgets.ProjectSearchModel

interface SearchProjectClickListener {
    fun onSearchProjectClick(project: ProjectSearchModel)
}

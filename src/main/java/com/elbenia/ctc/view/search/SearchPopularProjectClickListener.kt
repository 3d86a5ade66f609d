/*
 * Callback for taps on a popular project item.
 */
package com.elbenia.ctc.view.search

import com.elbenia.ctc.domain.models.v2.widgets.ProjectUrlWithImageModel

interface SearchPopularProjectClickListener {
    fun onSearchPopularProjectClick(project: ProjectUrlWithImageModel)
}

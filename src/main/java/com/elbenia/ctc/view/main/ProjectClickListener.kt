package com.elbenia.ctc.view.main

import com.elbenia.ctc.domain.models.v2.widgets.IProject

/**
 * Told when a project is picked from a list (recommendations and the like), to open its page.
 */
interface ProjectClickListener {
    /**
     * Takes the interface type, so any IProject can be opened the same way.
     */
    fun onProjectClick(project: IProject)
}

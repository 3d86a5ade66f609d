/*
 * Pairs a view that draws the film project screen from the model, subscription flag and optional
 * track id with a presenter handling clicks and teardown.
 */
package com.elbenia.ctc.view.project.projectfilm

import com.elbenia.ctc.domain.models.v2.widgets.FullProjectModel
import com.elbenia.ctc.domain.models.v2.widgets.IProject

interface ProjectFilmContract2 {
    interface View {
        fun initUI(model: FullProjectModel, userHasSub: Boolean, trackId: Long?)
    }

    interface Presenter {
        fun onProjectClick(project: IProject)
        fun onDestroy()
    }
}

/*
 * Drives the film project page. setup stores the view, model and track id, then draws at once with
 * the repository's subscription flag, false while no user data is loaded. Each later user data
 * change redraws the same model with the new flag.
 */
package com.elbenia.ctc.view.project.projectfilm

import com.elbenia.ctc.FavoriteProjectsManager
import com.elbenia.ctc.analytics.AnalyticsManager
import com.elbenia.ctc.data.billing.BillingClient2
import com.elbenia.ctc.domain.models.v2.UserDataModel
import com.elbenia.ctc.domain.models.v2.widgets.FullProjectModel
import com.elbenia.ctc.domain.models.v2.widgets.IProject
import com.elbenia.ctc.domain.repository.UserRepository2
import com.elbenia.ctc.view.FirebaseConfig
import com.elbenia.ctc.view.project.BaseProjectPresenter2
import javax.inject.Inject

class ProjectFilmPresenter2 @Inject constructor(
    favoriteProjectsManager: FavoriteProjectsManager,
    userRepository2: UserRepository2,
    billingClient2: BillingClient2,
    firebaseConfig: FirebaseConfig,
    analyticsManager: AnalyticsManager,
    onProjectClicked: ((IProject) -> Unit)?,
    onAuth: (() -> Unit)?,
    onBuySubClicked: (() -> Unit)?
) : BaseProjectPresenter2(
    favoriteProjectsManager,
    analyticsManager,
    billingClient2,
    userRepository2,
    firebaseConfig,
    onProjectClicked,
    onAuth,
    onBuySubClicked
) {
    private lateinit var model: FullProjectModel

    /**
     * Kept so every redraw reuses the id given to setup.
     */
    private var trackId: Long? = null
    private var view2: ProjectFilmContract2.View? = null
    private val userRepository3 = userRepository2

    /**
     * Before setup view2 is null, so the safe call skips evaluating the uninitialized model.
     */
    override fun onUserDataChanged(model: UserDataModel) {
        view2?.initUI(this.model, model.hasSubscription, trackId)
    }
    fun setup(view: ProjectFilmContract2.View, model: FullProjectModel, trackId: Long?) {
        this.view2 = view
        this.model = model
        this.trackId = trackId

        view.initUI(model, userRepository3.userData?.hasSubscription?:false, trackId)
    }

}

/*
 * Drives the film page. setup stores the fragment, the model and the track id, and calls initUI
 * with the subscription state read from the user repository. onUserDataChanged redraws with the
 * new state, and onDestroyView drops the fragment. model and trackId are kept only so that the
 * same initUI call can be repeated.
 */
package com.elbenia.ctc.view.project.projectfilm

import com.elbenia.ctc.FavoriteProjectsManager
import com.elbenia.ctc.analytics.AnalyticsManager
import com.elbenia.ctc.data.billing.BillingClientImpl
import com.elbenia.ctc.domain.models.v2.UserDataModel
import com.elbenia.ctc.domain.models.v2.widgets.FullProjectModel
import com.elbenia.ctc.domain.models.v2.widgets.IProject
import com.elbenia.ctc.domain.repository.UserRepository
import com.elbenia.ctc.view.project.BaseProjectPresenter
import javax.inject.Inject

/**
 * The film page: the project with its one track, drawn again when the subscription changes.
 */
class ProjectFilmPresenter @Inject constructor(
    favoriteProjectsManager: FavoriteProjectsManager,
    private val userRepository: UserRepository,
    billingClient: BillingClientImpl,
    analyticsManager: AnalyticsManager,
    onProjectClicked: (IProject) -> Unit,
    onAuth: () -> Unit,
    onBuySubClicked: () -> Unit
) : BaseProjectPresenter(
    favoriteProjectsManager,
    analyticsManager,
    billingClient,
    userRepository,
    onProjectClicked,
    onAuth,
    onBuySubClicked
) {
    private var view: ProjectFilmFragment? = null
    /**
     * Read only when view is set, so this lateinit field is never read before setup.
     */
    private lateinit var model: FullProjectModel
    private var trackId: Long? = null

    fun setup(view: ProjectFilmFragment, model: FullProjectModel, trackId: Long?) {
        this.view = view
        this.model = model
        this.trackId = trackId
        // No user data yet counts as no subscription.
        view.initUI(model, userRepository.getUserData()?.hasSubscription ?: false, trackId)
    }

    override fun onUserDataChanged(userData: UserDataModel) {
        // With no view, before setup or after onDestroyView, the safe call skips initUI and does
        // not read model.
        view?.initUI(model, userData.hasSubscription, trackId)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs after the fragment has nulled its binding; without this, user data changes would
        // call initUI on a view with no binding.
        view = null
    }
}

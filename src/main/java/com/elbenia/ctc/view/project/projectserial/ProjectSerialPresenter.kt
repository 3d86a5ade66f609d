package com.elbenia.ctc.view.project.projectserial

import com.elbenia.ctc.FavoriteProjectsManager
import com.elbenia.ctc.analytics.AnalyticsManager
import com.elbenia.ctc.data.billing.BillingClientImpl
import com.elbenia.ctc.domain.models.v2.UserDataModel
import com.elbenia.ctc.domain.models.v2.widgets.IProject
import com.elbenia.ctc.domain.models.v2.widgets.SeasonTrackModel
import com.elbenia.ctc.domain.models.v2.widgets.SerialProjectModel
import com.elbenia.ctc.domain.repository.UserRepository
import com.elbenia.ctc.view.project.BaseProjectPresenter
import io.reactivex.observers.DisposableObserver
import javax.inject.Inject

/**
 * The serial page: the project with its buttons, and the tracks of the season picked in the tabs,
 * loaded once per season through the season tracks manager.
 */
class ProjectSerialPresenter @Inject constructor(
    favoriteProjectsManager: FavoriteProjectsManager,
    private val userRepository: UserRepository,
    private val seasonTracksManager: SeasonTracksManager,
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
), ProjectSerialContract.Presenter {

    /**
     * This is null after onDestroyView, and every use goes through a safe call. Tracks that arrive
     * with no view are dropped.
     */
    private var view: ProjectSerialContract.View? = null
    private lateinit var model: SerialProjectModel
    private var trackId: Long? = null
    /**
     * Holds the subscription of the most recent tab load. This is the one onDestroy disposes.
     */
    private var tracksObserver: DisposableObserver<List<SeasonTrackModel>>? = null

    fun setup(view: ProjectSerialContract.View, model: SerialProjectModel, trackId: Long?) {
        this.view = view
        this.model = model
        this.trackId = trackId
        // No user data yet counts as no subscription.
        view.initUI(model, userRepository.getUserData()?.hasSubscription ?: false, trackId)
    }

    /**
     * Loads the tracks of the season at tab [position]; a season already on its way is not asked
     * for twice, and one loaded before comes from the manager at once.
     */
    fun getTracksForTabPosition(position: Int) {
        // setup must already have set the model. position must be a valid index into seasonTabs,
        // or this throws.
        val seasonId = model.seasonTabs[position].seasonId
        // A season still loading gets no second subscription. Its tracks come through the one
        // already started.
        if (seasonTracksManager.alreadyLoading(seasonId)) return

        // A season loaded before is served by the manager, so onNext can run at once, before this
        // call returns.
        tracksObserver = seasonTracksManager.getTracksForSeason(seasonId)
            .subscribeWith(object : DisposableObserver<List<SeasonTrackModel>>() {
                override fun onNext(tracks: List<SeasonTrackModel>) {
                    // position is captured from this call. The tracks land at the tab that asked
                    // for them, even if the user has moved on since.
                    view?.onSeasonTracksLoaded(position, tracks)
                }

                // A season that fails to load keeps its progress view.
                override fun onError(e: Throwable) {}

                override fun onComplete() {}
            })
    }

    /**
     * Hands over the manager's map as it stands right now. Seasons loaded later are not pushed to
     * the sheet from here.
     */
    fun onAllSeriesClicked(selectedTabPosition: Int) {
        view?.showAllSeries(model.seasonTabs, selectedTabPosition, seasonTracksManager.seasonTracksMap)
    }

    override fun onUserDataChanged(userData: UserDataModel) {
        view?.initUI(model, userData.hasSubscription, trackId)
    }

    /**
     * The view goes here, but the track subscription lives on until onDestroy.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        view = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // Safe call: this is null if no tab was ever loaded.
        tracksObserver?.dispose()
    }
}

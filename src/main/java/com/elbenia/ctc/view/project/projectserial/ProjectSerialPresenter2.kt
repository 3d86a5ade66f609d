/*
 * Presenter for a serial project screen. setup stores the view, model and track id, then draws the
 * UI with the user's subscription flag; onUserDataChanged later redraws with the same model and
 * id. Selecting a season tab asks SeasonTracksManager for that season's tracks and passes them to
 * the view with the tab position. setup must run before getTracksForTabPosition or
 * onAllSeriesClicked, since model is lateinit and reading it earlier throws. onDestroyView clears
 * the view, so results that arrive later are dropped by the safe calls; onDestroy disposes the
 * held track subscription.
 */
package com.elbenia.ctc.view.project.projectserial

import com.elbenia.ctc.FavoriteProjectsManager
import com.elbenia.ctc.analytics.AnalyticsManager
import com.elbenia.ctc.data.billing.BillingClient2
import com.elbenia.ctc.domain.models.v2.UserDataModel
import com.elbenia.ctc.domain.models.v2.widgets.IProject
import com.elbenia.ctc.domain.models.v2.widgets.SeasonTrackModel
import com.elbenia.ctc.domain.models.v2.widgets.SerialProjectModel
import com.elbenia.ctc.domain.repository.UserRepository2
import com.elbenia.ctc.view.FirebaseConfig
import com.elbenia.ctc.view.project.BaseProjectPresenter2
import com.elbenia.ctc.view.project.projectserial.ProjectSerialContract2.View
import io.reactivex.observers.DisposableObserver
import javax.inject.Inject

class ProjectSerialPresenter2 @Inject constructor(
        favoriteProjectsManager: FavoriteProjectsManager,
        private val userRepository2: UserRepository2,
        private val seasonTracksManager: SeasonTracksManager,
        billingClient2: BillingClient2,
        firebaseConfig: FirebaseConfig,
        analyticsManager: AnalyticsManager,
        onProjectClicked: ((project: IProject) -> Unit)?,
        onAuth: (() -> Unit)?,
        onBuySubClicked: (() -> Unit)?
) : BaseProjectPresenter2(favoriteProjectsManager, analyticsManager, billingClient2, userRepository2, firebaseConfig, onProjectClicked, onAuth, onBuySubClicked) {

    private var view: View? = null
    /**
     * Holds the trackId passed to setup so that redraws after a user data change reuse it.
     */
    private var seasonId: Long? = null

    lateinit var model: SerialProjectModel

    var tracksObserver: DisposableObserver<List<SeasonTrackModel>>? = null

    fun getTracksForTabPosition(position: Int) {
        // position indexes model.seasonTabs, so a position outside the tab list throws; the local
        // named trackId holds the tab's season id.
        val trackId = model.seasonTabs[position].seasonId
        // A request for this season is already in progress
        if (seasonTracksManager.alreadyLoading(trackId)) return

        val observable = seasonTracksManager.getTracksForSeason(trackId)

        // Only the latest subscription is kept in this field, and that is the one onDestroy
        // disposes.
        tracksObserver = observable
                .subscribeWith(object : DisposableObserver<List<SeasonTrackModel>>() {
                    override fun onNext(tracks: List<SeasonTrackModel>) {
                        // The tab position is passed back so the view knows which tab the tracks
                        // belong to.
                        view?.onSeasonTracksLoaded(position, tracks)
                    }

                    override fun onError(e: Throwable) {}

                    override fun onComplete() {}
                })
    }

    fun onAllSeriesClicked(selectedTabPosition: Int) {
        // Hands over the manager's shared map, so it holds the seasons whose tracks have been
        // stored there by this point.
        view?.showAllSeries(model.seasonTabs, selectedTabPosition, seasonTracksManager.seasonTracksMap)
    }

    fun setup(view: View, model: SerialProjectModel, trackId: Long?) {
        this.view = view
        this.model = model
        this.seasonId = trackId

        val userData = userRepository2.getUserData()
        // When there is no user data the UI is drawn as if the user has no subscription.
        view.initUI(model, userData?.hasSubscription ?: false, trackId)
    }

    override fun onDestroy() {
        super.onDestroy()
        tracksObserver?.dispose()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        view = null
    }

    override fun onUserDataChanged(model: UserDataModel) {
        // The parameter model shadows the field, so this.model is needed to redraw with the stored
        // project.
        view?.initUI(this.model, model.hasSubscription, seasonId)
    }

}

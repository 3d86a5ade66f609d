/*
 * Shared presenter logic for a project screen: it tracks favourite status, sends analytics, starts
 * subscription purchases and mirrors billing-unavailable errors. At creation it starts collecting
 * the billing client's error flow into a StateFlow that the UI observes. onCreate attaches the
 * fragment and registers the presenter as a favourites and user-data listener. onDestroy undoes
 * that registration and stops the collection. Favourite status lives in isFav, which clicks read
 * and the favourites callback rewrites.
 */
package com.elbenia.ctc.view.project

import android.util.Log
import com.elbenia.ctc.FavoriteProjectsChangedListener
import com.elbenia.ctc.FavoriteProjectsManager
import com.elbenia.ctc.analytics.AnalyticsManager
import com.elbenia.ctc.analytics.ContentEvent
import com.elbenia.ctc.analytics.GoToSubscription
import com.elbenia.ctc.analytics.GoToTrial
import com.elbenia.ctc.analytics.Screen
import com.elbenia.ctc.data.billing.BillingClientImpl
import com.elbenia.ctc.data.billing.BillingUnavailableError
import com.elbenia.ctc.data.billing.PurchaseTypeSubs
import com.elbenia.ctc.domain.models.v2.widgets.FavoriteProjectModel
import com.elbenia.ctc.domain.models.v2.widgets.IProject
import com.elbenia.ctc.domain.models.v2.widgets.ImageContainerModel
import com.elbenia.ctc.domain.repository.UserDataListener
import com.elbenia.ctc.domain.repository.UserRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

abstract class BaseProjectPresenter(
    private val favoriteProjectsManager: FavoriteProjectsManager,
    private val analyticsManager: AnalyticsManager,
    private val billingClient: BillingClientImpl,
    private val userRepository: UserRepository,
    private var onProjectClicked: ((IProject) -> Unit)?,
    private val onAuth: (() -> Unit)?,
    private var onBuySubClicked: (() -> Unit)?,
) : FavoriteProjectsChangedListener, UserDataListener {
    private var view: ProjectFragment? = null

    private var isFav: Boolean = false
    /**
     * -1 marks "no project yet" until init or a favourite click sets it; onFavoriteProjectsChanged
     * matches the list against this id.
     */
    private var projectId: Long = -1

    private val _billingUnavailableState = MutableStateFlow<BillingUnavailableError?>(null)
    val billingUnavailableState: StateFlow<BillingUnavailableError?> = _billingUnavailableState.asStateFlow()

    /**
     * Runs on the IO dispatcher and lives from construction until onDestroy, not from onCreate.
     */
    private val collectScope = CoroutineScope(Dispatchers.IO)

    /**
     * The collecting scope is cancelled in onDestroy.
     */
    init {
        collectScope.apply {
            billingClient.billingUnavailableFlow
                .onEach { error ->
                    _billingUnavailableState.value = error
                }.launchIn(this)
        }
    }

    // Сбрасывает текущую ошибку недоступности биллинга
    fun consumeBillingUnavailableError() {
        // Resetting to null matters because StateFlow skips values equal to the current one, so an
        // identical later error would otherwise reach no collector.
        CoroutineScope(Dispatchers.IO).launch {
            _billingUnavailableState.emit(null)
        }
    }

    fun onCreate(view: ProjectFragment) {
        this.view = view
        favoriteProjectsManager.addListener(this)
        userRepository.listeners.add(this)
    }

    /**
     * Sends one PROJECT screen event with the id as content, each time it is called.
     */
    fun init(isFavorite: Boolean, projectId: Long) {
        isFav = isFavorite
        this.projectId = projectId
        analyticsManager.sendEvent(Screen.PROJECT, ContentEvent(projectId.toString()))
    }

    val trialAvailable get() = billingClient.isTrialAvailable(PurchaseTypeSubs.BASIC_SUBSCRIPTION)

    fun onFavoriteClick(projectId: Long, thumbnail: ImageContainerModel, projectPageUrl: String?, projectName: String){
        Log.e("ProjectFragment", "BaseProjectPresenter onFavoriteClick")
        this.projectId = projectId
        Log.e("ProjectFragment", "BaseProjectPresenter onFavoriteClick projectId $projectId isFav $isFav" )
        // isFav is not flipped here; it changes only when onFavoriteProjectsChanged reports a
        // list, so the button follows the manager's data.
        if (isFav) {
            favoriteProjectsManager.deleteFavoriteProject(projectId)
        } else {
            // New favourites are always stored as not new.
            val favoriteProject = FavoriteProjectModel(
                projectId = projectId,
                isNew = false,
                imageModel = thumbnail,
                projectPageUrl = projectPageUrl,
                projectTitle = projectName
            )
            favoriteProjectsManager.addFavoriteProject(favoriteProject)
        }
    }

    fun onProjectClick(project: IProject) {
        onProjectClicked?.invoke(project)
    }

    fun onBuySubClick(btnText: String) {
        // With a trial available, the click is logged as GoToTrial with the button text, otherwise
        // as GoToSubscription.
        val event = if (trialAvailable) GoToTrial(btnText) else GoToSubscription(btnText)
        analyticsManager.sendEvent(Screen.PROJECT, event)
        onBuySubClicked?.invoke()
    }

    fun onAuthSuccess() {
        billingClient.launchBillingFlow(PurchaseTypeSubs.BASIC_SUBSCRIPTION)
    }

    /**
     * Only the view is released here; listeners stay registered until onDestroy, so callbacks in
     * between update isFav but skip the UI.
     */
    open fun onDestroyView() {
        view = null
    }

    open fun onDestroy() {
        favoriteProjectsManager.removeListener(this)
        userRepository.listeners.remove(this)
        collectScope.cancel()
    }

    override fun onFavoriteProjectsChanged(favoriteProjects: List<FavoriteProjectModel>, needLoad: Boolean) {
        Log.e("ProjectFragment", "BaseProjectPresenter onFavoriteProjectsChanged")
        // No match, such as when projectId is still -1, yields isFav false.
        val project = favoriteProjects.find { it.projectId == projectId }
        isFav = project != null
        Log.e("ProjectFragment", "BaseProjectPresenter onFavoriteProjectsChanged project $project" )
        view?.setFavoriteStatus(isFav)
    }
}

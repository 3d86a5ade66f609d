/*
 * Base presenter for a project screen that tracks one project's favourite state, routes
 * subscription-button clicks and forwards project clicks to a callback. onCreate attaches the view
 * and registers with the favourites manager and user repository. onDestroyView drops only the
 * view, and onDestroy unregisters both listeners and clears the click callbacks. A favourite
 * toggle makes no direct change to the view. onFavoriteClick asks the manager to add or delete,
 * and the manager's change notification then recomputes isFavorite and pushes it to the view. init
 * should be called first to seed that state.
 */
package com.elbenia.ctc.view.project

import com.elbenia.ctc.FavoriteProjectsChangedListener
import com.elbenia.ctc.FavoriteProjectsManager
import com.elbenia.ctc.analytics.AnalyticsManager
import com.elbenia.ctc.analytics.ClickEvent
import com.elbenia.ctc.analytics.GoToSubscription
import com.elbenia.ctc.analytics.GoToTrial
import com.elbenia.ctc.analytics.Screen
import com.elbenia.ctc.data.billing.BillingClient2
import com.elbenia.ctc.data.billing.PurchaseTypeSubs
import com.elbenia.ctc.domain.models.v2.LoginType
import com.elbenia.ctc.domain.models.v2.widgets.FavoriteProjectModel
import com.elbenia.ctc.domain.models.v2.widgets.IProject
import com.elbenia.ctc.domain.models.v2.widgets.ImageContainerModel
import com.elbenia.ctc.domain.repository.UserDataListener
import com.elbenia.ctc.domain.repository.UserRepository2
import com.elbenia.ctc.view.FirebaseConfig

abstract class BaseProjectPresenter2(
    private val favoriteProjectsManager: FavoriteProjectsManager,
    private val analyticsManager: AnalyticsManager,
    private val billingClient2: BillingClient2,
    private val userRepository2: UserRepository2,
    private val firebaseConfig: FirebaseConfig,
    private var onProjectClicked: ((IProject) -> Unit)?,
    private val onAuth: (() -> Unit)?,
    private var onBuySubClicked: (() -> Unit)?
) : FavoriteProjectsChangedListener, UserDataListener {

    /**
     * Nullable so that favourite notifications arriving after onDestroyView are dropped by the
     * safe call.
     */
    private var view: ProjectFragment2? = null

    /**
     * -1 marks "no favourite click yet", and onFavoriteProjectsChanged ignores updates while it
     * holds.
     */
    private var projectId: Long = -1
    private var isFavorite = false

    /**
     * Asked of the billing client on every read, never cached.
     */
    val trialAvailable: Boolean
        get() = billingClient2.isTrialAvailable(PurchaseTypeSubs.BASIC_SUBSCRIPTION)

    fun init(isFavorite: Boolean) {
        this.isFavorite = isFavorite
    }

    fun onAuthSuccess() {
        billingClient2.launchBillingFlow(PurchaseTypeSubs.BASIC_SUBSCRIPTION)
    }

    /**
     * Logs GoToTrial or GoToSubscription with the button text. In the "experimental" config group,
     * users with a non-anonymous login go straight to billing, and any other user goes to onAuth.
     * For example, null userData gives a null loginType and so leads to onAuth. Outside that group
     * the onBuySubClicked callback is used.
     */
    fun onBuySubClick(btnText: String) {
        val event: ClickEvent =
            if (trialAvailable) GoToTrial(btnText) else GoToSubscription(btnText)

        analyticsManager.sendEvent(Screen.PROJECT, event)

        if (
            firebaseConfig.getString("new_purchase_flow_group") ==
            "experimental"
        ) {
            val loginType = userRepository2.userData?.loginType
            if (loginType != null &&
                loginType != LoginType.ANONYMOUS
            ) {
                billingClient2.launchBillingFlow(PurchaseTypeSubs.BASIC_SUBSCRIPTION)
            } else {
                onAuth!!.invoke()
            }
        } else {
            // onDestroy sets this callback to null, so this path expects to run before onDestroy.
            onBuySubClicked!!.invoke()
        }
    }

    fun onCreate(view: ProjectFragment2) {
        this.view = view
        favoriteProjectsManager.addListener(this)
        userRepository2.listeners.add(this)
    }

    open fun onDestroy() {
        favoriteProjectsManager.removeListener(this)
        onProjectClicked = null
        onBuySubClicked = null
        userRepository2.listeners.remove(this)
    }

    open fun onDestroyView() {
        view = null
    }

    fun onFavoriteClick(
        projectId: Long,
        thumbnail: ImageContainerModel,
        projectPageUrl: String?,
        projectName: String
    ) {
        // Stored so the later change notification knows which project to look for.
        this.projectId = projectId
        // The choice uses the cached flag, which only changes when the manager reports a change.
        // For example, false leads to an add with the second argument set to false.
        if (isFavorite) {
            favoriteProjectsManager.deleteFavoriteProject(projectId)
        } else {
            favoriteProjectsManager.addFavoriteProject(
                FavoriteProjectModel(
                    projectId,
                    false,
                    thumbnail,
                    projectPageUrl,
                    projectName
                )
            )
        }
    }

    override fun onFavoriteProjectsChanged(favoriteProjects: List<FavoriteProjectModel>) {
        // Until the first click the project is unknown, so the state from init is kept.
        if (projectId == -1L) return
        // For example, projectId 5 and a list that holds an entry with projectId 5 give true,
        // while an empty list gives false.
        isFavorite = favoriteProjects.any { it.projectId == projectId }
        view?.setFavoriteStatus(isFavorite)
    }

    fun onProjectClick(project: IProject) {
        onProjectClicked!!.invoke(project)
    }
}

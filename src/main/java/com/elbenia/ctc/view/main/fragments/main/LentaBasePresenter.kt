/*
 * Drives one feed screen. On creation it subscribes to the shared LentaManager, emits Loading and
 * requests the first page; later pages come through loadMore. Results arrive through the listener
 * callbacks and are applied only when their favorite flag matches isFavoriteScreen, so the
 * favorite feed and the full feed can share one manager. Each click first sends an analytics event
 * built by the subclass, then invokes the optional navigation callback or changes the favorite
 * status.
 */
package com.elbenia.ctc.view.main.fragments.main

import com.elbenia.ctc.LentaManager
import com.elbenia.ctc.LentaManagerContentListener
import com.elbenia.ctc.analytics.AnalyticsEvent
import com.elbenia.ctc.analytics.AnalyticsManager
import com.elbenia.ctc.analytics.Screen
import com.elbenia.ctc.base.BasePresenter
import com.elbenia.ctc.base.BaseView
import com.elbenia.ctc.domain.models.v2.widgets.FavoriteProjectModel
import com.elbenia.ctc.domain.models.v2.widgets.IProject
import com.elbenia.ctc.domain.models.v2.widgets.LentaItemContentModel
import com.elbenia.ctc.domain.models.v2.widgets.LentaItemModel

abstract class LentaBasePresenter(
    private val analyticsManager: AnalyticsManager,
    private val lentaManager: LentaManager,
    private var onContentItemClicked: ((LentaItemContentModel) -> Unit)?,
    private var onProjectClicked: ((IProject) -> Unit)?
) : BasePresenter<LentaState, BaseView<LentaState>>(), LentaManagerContentListener {

    abstract fun isFavoriteScreen(): Boolean

    fun onCreate() {
        // The listener is registered before loading starts, so a result that arrives quickly still
        // reaches this presenter.
        lentaManager.addContentListener(this)
        apply(LentaState.Loading)
        loadFirst()
    }

    fun loadFirst() {
        lentaManager.loadFirst(isFavoriteScreen())
    }

    fun loadMore() {
        lentaManager.loadMore(isFavoriteScreen())
    }

    fun onLentaProjectImageClick(project: LentaItemModel) {
        analyticsManager.sendEvent(
            Screen.MAIN,
            getProjectAvatarEvent(project.projectId.toString(), project.pagingId.toString())
        )
        // The callbacks are nullable; when one is null, the click is only logged.
        onProjectClicked?.invoke(project)
    }

    fun onContentItemClick(position: Int, item: LentaItemContentModel) {
        analyticsManager.sendEvent(
            Screen.MAIN,
            getContentItemEvent(position.toString(), item.projectId.toString(), item.id.toString())
        )
        onContentItemClicked?.invoke(item)
    }

    fun onFavoriteClick(item: LentaItemModel) {
        // Items without a project id are ignored completely, and no event is sent.
        if (item.projectId != null) {
            val projectId: Long = item.projectId!!
            analyticsManager.sendEvent(
                Screen.MAIN,
                getChangeFavoriteStatusEvent(
                    item.isFavorite,
                    item.projectId.toString(),
                    item.pagingId.toString()
                )
            )
            // Toggles the favorite: an existing favorite is removed by id, otherwise a
            // FavoriteProjectModel is built from the item with isNew set to false.
            if (item.isFavorite) {
                lentaManager.deleteFavoriteProject(projectId)
            } else {
                lentaManager.addFavoriteProject(
                    FavoriteProjectModel(
                        projectId = projectId,
                        isNew = false,
                        imageModel = item.imageModel,
                        projectPageUrl = item.projectPageUrl,
                        projectTitle = item.projectTitle
                    )
                )
            }
        }
    }

    protected abstract fun getProjectAvatarEvent(projectId: String, widgetId: String?): AnalyticsEvent
    protected abstract fun getContentItemEvent(position: String, projectId: String, widgetId: String): AnalyticsEvent
    protected abstract fun getChangeFavoriteStatusEvent(
        isFavorite: Boolean,
        projectId: String?,
        widgetId: String?
    ): AnalyticsEvent

    override fun onDestroy() {
        // Pairs with addContentListener in onCreate.
        lentaManager.removeContentListener(this)
    }

    override fun contentSuccess(
        items: MutableList<LentaItemModel>,
        hasMore: Boolean,
        isFavorite: Boolean
    ) {
        // For example, on the full feed, where isFavoriteScreen is false, a result marked
        // isFavorite true is dropped.
        if (isFavoriteScreen() == isFavorite) {
            apply(LentaState.Success(items, hasMore))
        }
    }

    override fun contentError(throwable: Throwable, isFavorite: Boolean) {
        // Errors for the other feed type are ignored, as with successful results.
        if (isFavoriteScreen() == isFavorite) {
            apply(LentaState.Failure(throwable))
        }
    }
}

package com.elbenia.ctc

import android.util.Log
import com.elbenia.ctc.domain.interactor.AddFavoriteUseCase
import com.elbenia.ctc.domain.interactor.CheckIsFavoriteUseCase
import com.elbenia.ctc.domain.interactor.DeleteFavoriteUseCase
import com.elbenia.ctc.domain.interactor.UpdateFavoriteUseCase
import com.elbenia.ctc.domain.models.v2.widgets.FavoriteProjectModel
import io.reactivex.observers.DisposableObserver
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The user's favourite projects, shared by every screen that shows or changes them: each change
 * goes to the server, and the listeners get the whole list after it.
 */
@Singleton
class FavoriteProjectsManager @Inject constructor(
    private val addFavoriteUseCase: AddFavoriteUseCase,
    private val deleteFavoriteUseCase: DeleteFavoriteUseCase,
    private val checkIsFavoriteUseCase: CheckIsFavoriteUseCase,
    private val updateFavoriteUseCase: UpdateFavoriteUseCase
) {

    /**
     * A linked set calls listeners in the order they were added, and a listener added twice is
     * called once.
     */
    private val listeners = linkedSetOf<FavoriteProjectsChangedListener>()

    fun addListener(listener: FavoriteProjectsChangedListener) {
        listeners += listener
    }

    fun removeListener(listener: FavoriteProjectsChangedListener) {
        listeners -= listener
    }

    fun addFavoriteProject(project: FavoriteProjectModel) {
        // needLoad is true, so what is built from the favourites loads again.
        addFavoriteUseCase.execute(observer(needLoad = true), project)
    }

    fun deleteFavoriteProject(projectId: Long) {
        deleteFavoriteUseCase.execute(observer(needLoad = true), projectId)
    }

    /**
     * Keeps the favourites that a feed page brought.
     */
    fun updateFavoriteProjects(favoriteProjects: List<FavoriteProjectModel>) {
        // needLoad is false: this list came with a feed page, and reloading that feed here would
        // bring it back again without end.
        updateFavoriteUseCase.execute(observer(needLoad = false), favoriteProjects)
    }

    /**
     * Answers on the spot; a null id is passed on as it is.
     */
    fun checkIsProjectFavorite(projectId: Long?): Boolean = checkIsFavoriteUseCase.execute(projectId)

    private fun observer(needLoad: Boolean) = object : DisposableObserver<List<FavoriteProjectModel>>() {
        override fun onNext(favoriteProjects: List<FavoriteProjectModel>) {
            // A copy is iterated, so a listener may add or remove listeners during its call.
            listeners.toList().forEach { it.onFavoriteProjectsChanged(favoriteProjects, needLoad) }
        }

        // A refused change leaves the favourites as they were, so the listeners have nothing new.
        override fun onError(e: Throwable) {
            Log.e("FavoriteProjectsManager", "favourites not changed", e)
        }

        override fun onComplete() {}
    }
}

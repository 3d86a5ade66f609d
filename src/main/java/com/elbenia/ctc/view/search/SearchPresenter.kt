/*
 * Backs the search screen with one SearchCombined state that three sources fill. onCreate
 * publishes an empty state and loads the recent searches and the popular projects. It also wires
 * searchSubject, which onSearchTextChanged feeds, through debounce, distinctUntilChanged and
 * switchMap to the search use case. Every update goes through updateViewState, so each source
 * replaces only its own field. Clicks go to onProjectClicked, after a search result's title is
 * added to the recent searches. onDestroy disposes the search chain and the use cases and drops
 * the callback.
 */
package com.elbenia.ctc.view.search

import com.elbenia.ctc.analytics.AnalyticsManager
import com.elbenia.ctc.analytics.Screen
import com.elbenia.ctc.analytics.ScreenOpenEvent
import com.elbenia.ctc.analytics.SearchResultProject
import com.elbenia.ctc.base.BasePresenter
import com.elbenia.ctc.base.BaseView
import com.elbenia.ctc.domain.interactor.AddToRecentSearchUseCase
import com.elbenia.ctc.domain.interactor.GetRecentSearchUseCase
import com.elbenia.ctc.domain.interactor.PopularProjectsUseCase
import com.elbenia.ctc.domain.interactor.SearchProjectsUseCase
import com.elbenia.ctc.domain.models.v2.widgets.IProject
import com.elbenia.ctc.domain.models.v2.widgets.ProjectSearchModel
import com.elbenia.ctc.domain.models.v2.widgets.ProjectUrlWithImageModel
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * Search: the typed query, once it settles, is searched (a newer query drops an older search); a
 * blank query clears the results. The recent searches and the popular projects are loaded once;
 * a chosen result is kept among the recent searches.
 */
class SearchPresenter @Inject constructor(
    private val analyticsManager: AnalyticsManager,
    private val searchProjectsUseCase: SearchProjectsUseCase,
    private val popularProjectsUseCase: PopularProjectsUseCase,
    private val getRecentSearchUseCase: GetRecentSearchUseCase,
    private val addToRecentSearchUseCase: AddToRecentSearchUseCase,
    private var onProjectClicked: ((IProject) -> Unit)?
) : BasePresenter<SearchViewState, BaseView<SearchViewState>>() {

    /**
     * A hot subject, so any text sent before onCreate subscribes is lost.
     */
    private val searchSubject = PublishSubject.create<String>()
    /**
     * Only the search chain's subscription is held here; onDestroy disposes the use cases
     * separately.
     */
    private var searchObserver: DisposableObserver<List<ProjectSearchModel>>? = null

    /**
     * Each loader changes only its own field of the state shown now.
     */
    private fun updateViewState(transform: (SearchCombined) -> SearchCombined) {
        // Example: with results [A] shown and recent searches arriving, copy keeps the results [A]
        // and replaces only recentSearch. Before any state exists, an empty SearchCombined is the
        // base.
        apply(SearchViewState(transform(viewState?.value ?: SearchCombined())))
    }

    private fun loadPopularProjects() {
        popularProjectsUseCase.execute(object : DisposableObserver<List<ProjectUrlWithImageModel>>() {
            override fun onNext(projects: List<ProjectUrlWithImageModel>) {
                updateViewState { it.copy(popularProjects = projects) }
            }

            // A failed load leaves the popular projects as they were.
            override fun onError(e: Throwable) {}

            override fun onComplete() {}
        }, Unit)
    }

    private fun loadRecentSearches() {
        getRecentSearchUseCase.execute(object : DisposableObserver<List<String>>() {
            override fun onNext(recentSearch: List<String>) {
                updateViewState { it.copy(recentSearch = recentSearch) }
            }

            // A failed load leaves the recent searches as they were.
            override fun onError(e: Throwable) {}

            override fun onComplete() {}
        }, Unit)
    }

    fun onCreate() {
        // The empty state goes out first, so the view has a state before either loader answers.
        apply(SearchViewState(SearchCombined()))
        loadRecentSearches()
        loadPopularProjects()
        searchObserver = searchSubject
            .debounce(DebounceTimer)
            .distinctUntilChanged()
            .switchMap { text ->
                if (text.isBlank()) {
                    // A blank query starts no search: the results are set to an empty list here,
                    // and nothing is emitted.
                    updateViewState { it.copy(searchResults = emptyList()) }
                    Observable.empty<List<ProjectSearchModel>>()
                } else {
                    // Null results: a search is running. A failed search ends as no results and
                    // the next query is searched again.
                    updateViewState { it.copy(searchResults = null) }
                    // The search runs on the io scheduler, and its results are delivered on the
                    // main thread, where the state is updated.
                    searchProjectsUseCase.execute(text)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .onErrorReturnItem(emptyList())
                }
            }
            .subscribeWith(object : DisposableObserver<List<ProjectSearchModel>>() {
                override fun onNext(result: List<ProjectSearchModel>) {
                    // Only results of non-blank queries arrive here, since the blank branch emits
                    // nothing.
                    updateViewState { it.copy(searchResults = result) }
                }

                // Failures of single searches never reach here, because they become empty lists;
                // an error here would end the chain, and later text would not be searched.
                override fun onError(e: Throwable) {}

                override fun onComplete() {}
            })
    }

    override fun onViewCreated(view: BaseView<SearchViewState>) {
        super.onViewCreated(view)
        // Sent on each onViewCreated, so a recreated view counts as another screen open.
        analyticsManager.sendEvent(Screen.SEARCH, ScreenOpenEvent)
    }

    override fun onDestroy() {
        searchObserver?.dispose()
        searchProjectsUseCase.dispose()
        popularProjectsUseCase.dispose()
        getRecentSearchUseCase.dispose()
        addToRecentSearchUseCase.dispose()
        // Nulled so that clicks after destruction do nothing and this presenter no longer holds
        // the callback.
        onProjectClicked = null
    }

    fun onSearchTextChanged(text: String) {
        // Trimmed so that "cat " and "cat" count as the same query for distinctUntilChanged.
        searchSubject.onNext(text.trim())
    }

    /**
     * The project's title is kept among the recent searches, which are then shown anew.
     */
    fun onSearchProjectClick(project: ProjectSearchModel) {
        analyticsManager.sendEvent(Screen.SEARCH, SearchResultProject(project.projectPageUrl))
        // Runs alongside the click callback below; the recent list is reloaded only when the add
        // emits.
        addToRecentSearchUseCase.execute(object : DisposableObserver<Unit>() {
            override fun onNext(t: Unit) = loadRecentSearches()

            override fun onError(e: Throwable) {}

            override fun onComplete() {}
        }, project.title)
        // Called without waiting for the add to finish.
        onProjectClicked?.invoke(project)
    }

    fun onSearchPopularProjectClick(project: ProjectUrlWithImageModel) {
        // Unlike search results, popular projects are not added to the recent searches.
        onProjectClicked?.invoke(project)
    }

    /**
     * A blank query passes at once; any other waits 300 ms for the next keystroke.
     */
    private object DebounceTimer : Function<String, ObservableSource<Long>> {
        /**
         * The timer runs on the main thread, so a settled query reaches switchMap and its state
         * update there. A blank query is passed on at once, on the thread that called
         * onSearchTextChanged.
         */
        override fun apply(text: String): ObservableSource<Long> =
            if (text.isBlank()) Observable.empty()
            else Observable.timer(300, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
    }
}

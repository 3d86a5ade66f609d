/*
 * Drives a search screen by keeping one SearchViewState that combines recent searches, popular
 * projects and search results, and rebuilds it by copying the current value on every update.
 * onCreate must run first. It seeds an empty state, starts two one-shot loads and subscribes a
 * query pipeline to searchSubject. Typed text is trimmed, debounced and deduplicated, and
 * switchMap lets only the newest query's results reach the state. Click handlers log analytics and
 * forward the project to onProjectClicked, and onDestroy disposes the pipeline and the use cases
 * and clears that callback.
 */
package com.elbenia.ctc.view.search

import com.elbenia.ctc.analytics.AnalyticsManager
import com.elbenia.ctc.analytics.Screen
import com.elbenia.ctc.analytics.ScreenOpenEvent
import com.elbenia.ctc.analytics.SearchResultProject
import com.elbenia.ctc.base.BasePresenter2
import com.elbenia.ctc.base.BaseView2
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

class SearchPresenter2 @Inject constructor(
    private val analyticsManager: AnalyticsManager,
    private val searchProjectsUseCase: SearchProjectsUseCase,
    private val popularProjectsUseCase: PopularProjectsUseCase,
    private val getRecentSearchUseCase: GetRecentSearchUseCase,
    private val addToRecentSearchUseCase: AddToRecentSearchUseCase,
    var onProjectClicked: ((IProject?) -> Unit)?
) : BasePresenter2<SearchViewState, BaseView2<SearchViewState>>() {

    /**
     * Fed by onSearchTextChanged. A PublishSubject only delivers to current subscribers, so text
     * sent before onCreate subscribes is lost.
     */
    private val searchSubject = PublishSubject.create<String>()
    /**
     * Assigned only in onCreate. Calling onDestroy without onCreate throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var searchObserver: DisposableObserver<List<ProjectSearchModel>>

    private fun updateViewState(searchCombined: SearchCombined?) {
        // A null argument means no state has been set yet. The callers' copy then yields null, and
        // the state restarts from an empty SearchCombined.
        apply(SearchViewState(searchCombined ?: SearchCombined()))
    }

    private fun loadPopularProjects() {
        popularProjectsUseCase.execute(object : DisposableObserver<List<ProjectUrlWithImageModel>>() {
            override fun onNext(projects: List<ProjectUrlWithImageModel>) {
                // Copying keeps the recent searches and search results that are already shown and
                // replaces only the projects.
                val searchCombined = viewState?.value?.copy(projects = projects)
                updateViewState(searchCombined)
            }

            // Errors are ignored, so the projects keep their previous value.
            override fun onError(e: Throwable) {
            }

            override fun onComplete() {
            }
        }, Unit)
    }

    private fun loadRecentSearches() {
        getRecentSearchUseCase.execute(object : DisposableObserver<List<String>>() {
            override fun onNext(recentSearch: List<String>) {
                val searchCombined = viewState?.value?.copy(recentSearches = recentSearch)
                updateViewState(searchCombined)
            }

            override fun onError(e: Throwable) {
            }

            override fun onComplete() {
            }
        }, Unit)
    }


    fun onCreate() {
        // Seeded before the loads start so that their copy calls find a value.
        updateViewState(SearchCombined())
        loadRecentSearches()
        loadPopularProjects()
        // Debounce runs before distinctUntilChanged. For example, "ab" followed by "abc" within
        // 300 ms passes only "abc", and retyping the last settled query is dropped.
        searchObserver =  searchSubject
                .debounce(DebounceTimer)
                .distinctUntilChanged()
                .switchMap { text ->
                    if(text.isBlank()) {
                        // Blank text clears the results and emits nothing. Through switchMap, this
                        // also cancels any search still running.
                        updateViewState(viewState?.value?.copy(searchResults = emptyList()))
                        Observable.empty<List<ProjectSearchModel>>()
                    }
                    else {
                        // Results are set to null before the request, unlike the empty list used
                        // for blank text. The reply then replaces the null.
                        updateViewState(viewState?.value?.copy(searchResults = null))
                        searchProjectsUseCase.execute(text)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .onErrorReturnItem(emptyList())
                    }
                }
                .subscribeWith(object : DisposableObserver<List<ProjectSearchModel>>() {
                    override fun onNext(result: List<ProjectSearchModel>) {
                        val searchCombined = viewState?.value?.copy(searchResults = result)
                        updateViewState(searchCombined)
                    }

                    override fun onError(e: Throwable) {
                    }

                    override fun onComplete() {

                    }
                })
    }
        
    override fun onDestroy() {
        searchObserver.dispose()
        searchProjectsUseCase.dispose()
        popularProjectsUseCase.dispose()
        getRecentSearchUseCase.dispose()

        onProjectClicked = null
    }

    override fun onViewCreated(view: BaseView2<SearchViewState>) {
        super.onViewCreated(view)
        analyticsManager.sendEvent(Screen.SEARCH, ScreenOpenEvent)
    }

    fun onSearchTextChanged(text: String) {
        // Trimming makes "abc " and "abc" equal for distinctUntilChanged.
        searchSubject.onNext(text.trim())
    }

    fun onSearchProjectClick(project: ProjectSearchModel) {
        analyticsManager.sendEvent(Screen.SEARCH, SearchResultProject(project.projectPageUrl))
        // The title is saved to recent searches with an observer that ignores every outcome.
        addToRecentSearchUseCase.execute(object : DisposableObserver<Unit>() {
            override fun onNext(t: Unit) {}
            override fun onComplete() {}
            override fun onError(e: Throwable) {}
        }, project.title)
        // Requires onProjectClicked to be set. After onDestroy it is null, and this call throws
        // NullPointerException.
        onProjectClicked!!.invoke(project)
    }

    fun onSearchPopularProjectClick(project: ProjectUrlWithImageModel) {
        onProjectClicked!!.invoke(project)
    }

    // Blank queries pass through at once; other input waits 300 ms before searching
    private object DebounceTimer : Function<String, ObservableSource<Long>> {
        /**
         * Each new text replaces the pending timer, so the 300 ms window restarts on every
         * keystroke.
         */
        override fun apply(text: String): ObservableSource<Long> {
            return if(text.isBlank()) Observable.empty()
            else Observable.timer(300, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
        }
    }
}

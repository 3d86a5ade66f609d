/*
 * Searches projects by a query string through the search repository and emits the matching
 * ProjectSearchModel list once, as an Observable scheduled by the UseCase base.
 */
package com.elbenia.ctc.domain.interactor

import com.elbenia.ctc.domain.executor.PostExecutionThread
import com.elbenia.ctc.domain.executor.ThreadExecutor
import com.elbenia.ctc.domain.models.v2.widgets.ProjectSearchModel
import com.elbenia.ctc.domain.repository.SearchRepository
import javax.inject.Inject
import kotlinx.coroutines.rx2.rxSingle

class SearchProjectsUseCase @Inject constructor(
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread,
    private val searchRepository: SearchRepository
) : UseCase<List<ProjectSearchModel>, String>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(params: String) = rxSingle {
        // The query goes on as given; an empty string is not filtered out here.
        searchRepository.searchProjects(params)
    }.toObservable()!!
}

/*
 * Starts the special project and trivia requests together and merges their answers into one
 * Combined state. It also forwards bottom navigation selections and reselections to callbacks
 * given at construction. Each answer, success or error, is stored in SpecProjectDataHelper as
 * well. onDestroy disposes both use cases and drops the callbacks.
 */
package com.elbenia.ctc.view.main.fragments.main

import com.elbenia.ctc.base.BasePresenter
import com.elbenia.ctc.base.BaseView
import com.elbenia.ctc.domain.interactor.SpecialProjectUseCase
import com.elbenia.ctc.domain.interactor.TriviaUseCase
import com.elbenia.ctc.domain.models.v2.widgets.SpecialProjectModel
import com.elbenia.ctc.domain.models.v2.widgets.TriviaInfoModel
import com.elbenia.ctc.view.specproject.SpecProjectDataHelper
import io.reactivex.observers.DisposableObserver
import javax.inject.Inject

/**
 * The main screen: its bottom navigation, and the special tab, which shows the trivia or the
 * special project once both have been asked for; both answers are kept for the special tab.
 */
class NewMainPresenter @Inject constructor(
    private val specialProjectUseCase: SpecialProjectUseCase,
    private val triviaUseCase: TriviaUseCase,
    private val specProjectDataHelper: SpecProjectDataHelper,
    private var onBottomNavItemClicked: ((Int) -> Unit)?,
    private var onNavItemReselected: ((Int) -> Unit)?
) : BasePresenter<SpecProjectViewState, BaseView<SpecProjectViewState>>() {

    /**
     * Starts with both halves null; each answer fills only its own half, and the other half keeps
     * whatever it already held.
     */
    private var combined = SpecProjectViewState.Combined(null, null)

    fun onCreate() {
        // Loading is published before either request starts, so the view shows it until the first
        // answer arrives.
        apply(SpecProjectViewState.Loading)
        specialProjectUseCase.execute(object : DisposableObserver<SpecialProjectModel>() {
            override fun onNext(model: SpecialProjectModel) = onSpecProject(model, null)
            // An error is stored like an answer, as a null model with the error, so a Combined can
            // hold one success and one failure.
            override fun onError(e: Throwable) = onSpecProject(null, e)
            override fun onComplete() = Unit
        }, Unit)
        triviaUseCase.execute(object : DisposableObserver<TriviaInfoModel>() {
            override fun onNext(model: TriviaInfoModel) = onTrivia(model, null)
            override fun onError(e: Throwable) = onTrivia(null, e)
            override fun onComplete() = Unit
        }, Unit)
    }

    private fun onSpecProject(model: SpecialProjectModel?, error: Throwable?) {
        specProjectDataHelper.specProjectContainer = SpecProjectDataHelper.SpecProjectModelContainer(model, error)
        combined = combined.copy(specProjectInfo = SpecProjectViewState.SpecProjectInfo(model, error))
        // Applied after each answer, so the view gets Combined twice. For example, if the special
        // project comes first, it gets one state with triviaInfo still null, then one with both.
        apply(combined)
    }

    private fun onTrivia(model: TriviaInfoModel?, error: Throwable?) {
        specProjectDataHelper.triviaContainer = SpecProjectDataHelper.TriviaModelContainer(model, error)
        combined = combined.copy(triviaInfo = SpecProjectViewState.TriviaInfo(model, error))
        apply(combined)
    }

    fun onBottomNavItemSelected(index: Int) {
        onBottomNavItemClicked?.invoke(index)
    }

    fun onBottomNavItemReselected(index: Int) {
        onNavItemReselected?.invoke(index)
    }

    override fun onDestroy() {
        specialProjectUseCase.dispose()
        triviaUseCase.dispose()
        onBottomNavItemClicked = null
        onNavItemReselected = null
    }
}

package com.elbenia.ctc.view.specproject

import com.elbenia.ctc.domain.interactor.SpecialProjectUseCase
import com.elbenia.ctc.domain.interactor.TriviaUseCase
import com.elbenia.ctc.domain.models.v2.widgets.SpecialProjectModel
import com.elbenia.ctc.domain.models.v2.widgets.TriviaInfoModel
import io.reactivex.observers.DisposableObserver
import javax.inject.Inject

/**
 *
 * Просто проверка фрагментом спец. проекта, есть ли спец. проект, или/и викторина
 * Здесь указываю, что надо показать.
 *
 */
class SpecProjectContainerPresenter @Inject constructor(
    private val specProjectDataHelper: SpecProjectDataHelper,
    private val specialProjectUseCase: SpecialProjectUseCase,
    private val triviaUseCase: TriviaUseCase
) {

    /**
     * Holds the last view passed to onViewCreated.
     */
    private var view: SpecProjectContainerView? = null

    /**
     * Order: nothing cached loads models; available trivia wins; then projectId gives the lenta;
     * then linkUrl gives the web view; otherwise empty.
     */
    fun onViewCreated(view: SpecProjectContainerView) {
        this.view = view
        with(specProjectDataHelper) {
            if (specProjectContainer == null && triviaContainer == null) {
                loadModels()
            } else if (triviaContainer?.model?.triviaAvailable == true) {
                view.showTrivia()
            } else {
                // projectId beats linkUrl when both are set.
                if (specProjectContainer?.model?.projectId != null) {
                    view.showSpecProjectLenta(
                        specProjectContainer!!.model!!.projectId!!,
                        specProjectContainer?.model?.projectTitle
                    )
                } else if (specProjectContainer?.model?.linkUrl != null) {
                    view.showSpecProjectWebView(specProjectContainer!!.model!!.linkUrl!!)
                } else {
                    view.showEmpty()
                }
            }
        }
    }

    /**
     * Asks for the special project and the trivia and keeps both answers in the data helper; once
     * both came, the choice above is made from them, or an error shown if both failed.
     */
    fun loadModels() {
        view?.showProgress()
        specialProjectUseCase.execute(object : DisposableObserver<SpecialProjectModel>() {
            override fun onNext(model: SpecialProjectModel) = onSpecProjectLoaded(model, null)
            override fun onError(e: Throwable) = onSpecProjectLoaded(null, e)
            override fun onComplete() = Unit
        }, Unit)
        triviaUseCase.execute(object : DisposableObserver<TriviaInfoModel>() {
            override fun onNext(model: TriviaInfoModel) = onTriviaLoaded(model, null)
            override fun onError(e: Throwable) = onTriviaLoaded(null, e)
            override fun onComplete() = Unit
        }, Unit)
    }

    private fun onSpecProjectLoaded(model: SpecialProjectModel?, error: Throwable?) {
        specProjectDataHelper.specProjectContainer = SpecProjectDataHelper.SpecProjectModelContainer(model, error)
        onModelLoaded()
    }

    private fun onTriviaLoaded(model: TriviaInfoModel?, error: Throwable?) {
        specProjectDataHelper.triviaContainer = SpecProjectDataHelper.TriviaModelContainer(model, error)
        onModelLoaded()
    }

    private fun onModelLoaded() {
        val specProject = specProjectDataHelper.specProjectContainer ?: return
        val trivia = specProjectDataHelper.triviaContainer ?: return
        val view = view ?: return
        if (specProject.error != null && trivia.error != null) view.showError() else onViewCreated(view)
    }

}

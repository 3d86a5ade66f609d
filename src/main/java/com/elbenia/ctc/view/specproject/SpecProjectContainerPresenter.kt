package com.elbenia.ctc.view.specproject

import com.elbenia.ctc.domain.interactor.SpecialProjectUseCase
import com.elbenia.ctc.domain.interactor.TriviaUseCase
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
     * Order: nothing cached loads models with no view call; available trivia wins; then projectId
     * gives the lenta; then linkUrl gives the web view; otherwise empty.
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

    fun loadModels() {

    }

}

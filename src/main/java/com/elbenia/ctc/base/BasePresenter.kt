/*
 * Presenter base that owns one view state container. Attaching the view also registers the
 * container on the view lifecycle, which re-renders the stored state on creation and detaches the
 * view on destruction. viewState reads back the last stored state.
 */
package com.elbenia.ctc.base

import androidx.lifecycle.LifecycleObserver

abstract class BasePresenter<T : Any, V> : LifecycleObserver where  V : StateRenderer<T>, V : ViewLifecycleProvider {

    val viewStateContainer: ViewStateContainer2<T, V> = ViewStateContainer2()

    open fun onViewCreated(view: V) {
        viewStateContainer.view = view
    }

    abstract fun onDestroy()

    /**
     * Null until the first apply call stores a state.
     */
    val viewState: T? get() = viewStateContainer.viewState

    /**
     * Renders the state and stores it through the container; presenters call "apply(state)".
     */
    fun apply(state: T, transform: ((T) -> T?)? = null) {
        viewStateContainer.applyState(state, transform)
    }

}

package com.elbenia.ctc.base

import androidx.lifecycle.LifecycleObserver

abstract class BasePresenter<T : Any, V> : LifecycleObserver where  V : StateRenderer<T>, V : ViewLifecycleProvider {

    val viewStateContainer: ViewStateContainer2<T, V> = ViewStateContainer2()

    open fun onViewCreated(view: V) {
        viewStateContainer.view = view
    }

    abstract fun onDestroy()

    val viewState: T? get() = viewStateContainer.viewState

    /**
     * Renders the state and stores it through the container, as presenters call it: apply(state).
     */
    @JvmName("applyState")
    fun apply(state: T, transform: ((T) -> T?)? = null) = viewStateContainer.applyState(state, transform)

    /**
     * Extension on the state type, so inside a presenter "state.apply()" renders it and stores it
     * through the container.
     */
    fun T.apply(transform: ((T) -> T?)? = null) {
        viewStateContainer.applyState(this, transform)
    }

}

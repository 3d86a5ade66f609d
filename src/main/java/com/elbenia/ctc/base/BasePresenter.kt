package com.elbenia.ctc.base

import androidx.lifecycle.LifecycleObserver

abstract class BasePresenter<T : Any, V> : LifecycleObserver where  V : StateRenderer<T>, V : ViewLifecycleProvider {

    val viewStateContainer: ViewStateContainer2<T, V> = ViewStateContainer2()

    open fun onViewCreated(view: V) {
        viewStateContainer.view = view
    }

    abstract fun onDestroy()

    fun getViewState(): T? = viewStateContainer.viewState

    /**
     * Extension on the state type, so inside a presenter "state.apply()" renders it and stores it
     * through the container.
     */
    fun T.apply(transform: ((T) -> T?)? = null) {
        viewStateContainer.applyState(this, transform)
    }

    /** The same, in the form the presenters call it: apply(state). */
    fun apply(state: T) = state.apply()

}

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
     * Inside a presenter "apply(state)" renders the state and stores it through the container.
     */
    fun apply(state: T, transform: ((T) -> T?)? = null) {
        viewStateContainer.applyState(state, transform)
    }

}

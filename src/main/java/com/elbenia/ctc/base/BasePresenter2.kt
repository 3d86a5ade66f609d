package com.elbenia.ctc.base

import androidx.lifecycle.LifecycleObserver

/**
 * Presenter that keeps view states in a typed container and renders them to a view that also
 * provides a lifecycle.
 */
abstract class BasePresenter2<T : Any, V>: LifecycleObserver where V: StateRenderer<T>, V: ViewLifecycleProvider {

    /**
     * Typed container for view states.
     */
    val viewStateContainer: ViewStateContainer2<T, V> = ViewStateContainer2()

    /**
     * Applies the state, optionally transformed, through the view state container.
     */
    fun apply(state: T, transform: ((viewState: T) -> T)? = null) = viewStateContainer.applyState(state, transform)

    /**
     * Last view state.
     */
    val viewState: T? get() = viewStateContainer.viewState

    /**
     * Subclasses that override this must call super, or the container never gets the view.
     */
    open fun onViewCreated(view: V) {
        viewStateContainer.view = view
    }

    /**
     * Called from the fragment's onDestroy to release presenter resources.
     */
    abstract fun onDestroy()
}

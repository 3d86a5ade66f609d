package com.elbenia.ctc.base

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

open class ViewStateContainer2<T : Any, V> : LifecycleObserver where V : StateRenderer<T>, V : ViewLifecycleProvider {

    var view: V? = null
        set(value) {
            field = value
            // Each new view registers this container as an observer, so the ON_CREATE replay and
            // ON_DESTROY release follow that view.
            field?.provideViewLifecycleOwner()?.lifecycle?.addObserver(this)
        }
    var viewState: T? = null

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onViewCreated() {
        // Replays the last stored state onto a recreated view; nothing is rendered if no state was
        // ever applied.
        viewState?.let { view?.render(it) }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onViewDestroyed() {
        // Drops the view reference on destroy while keeping viewState for the next view.
        view = null
    }

    fun applyState(state: T, transform: ((T) -> T?)? = null) {
        // With a transform, the given state is rendered but the transform's result from the
        // previous state is stored; a null result, or no previous state, falls through and stores
        // the given state instead.
        transform?.let { trans -> view?.render(state); viewState?.let(trans)?.let { viewState = it; return } }
        view?.render(state)
        viewState = state
    }

}

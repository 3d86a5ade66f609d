package com.elbenia.ctc.utils

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Observer that holds its callback and hands itself to it with each event, so the callback can
 * remove the very observer that the lifecycle holds.
 */
class ReferenceHoldingLifecycleObserver(
    private val callback: (observer: LifecycleEventObserver, owner: LifecycleOwner, event: Lifecycle.Event) -> Unit
) : LifecycleEventObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // Passes the instance the lifecycle holds, so the callback can call
        // removeObserver(observer) on it.
        callback(this, source, event)
    }
}

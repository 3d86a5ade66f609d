package com.elbenia.ctc.base

import androidx.lifecycle.LifecycleOwner

/**
 * Supplies the lifecycle that the presenter's state container follows: a fragment hands its view
 * lifecycle, so the container lets the view go when the view is destroyed.
 */
interface ViewLifecycleProvider {
    /**
     * Return the view's lifecycle, not the fragment's, so the view is released when it is
     * destroyed.
     */
    fun provideViewLifecycleOwner(): LifecycleOwner
}

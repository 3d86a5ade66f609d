/*
 * Fragment base that wires a presenter to the view's lifecycle: once the view exists it hands
 * itself to the presenter, and on fragment destruction it notifies the presenter.
 */
package com.elbenia.ctc.base

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner

abstract class BaseFragment<T : Any> : Fragment(), BaseView<T> {

    abstract val mainPresenter: BasePresenter<T, BaseView<T>>

    override fun provideViewLifecycleOwner(): LifecycleOwner = viewLifecycleOwner

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs after the view exists, so the view lifecycle owner supplied above is valid when the
        // container registers on it.
        mainPresenter.onViewCreated(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        mainPresenter.onDestroy()
    }

}

/*
 * Base fragment that ties its lifecycle to a presenter. onViewCreated passes the fragment itself
 * to the presenter as the view, and onDestroy calls the presenter's onDestroy after the framework
 * teardown.
 */
package com.elbenia.ctc.base

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner

abstract class BaseFragment2<T : Any> : Fragment(), BaseView2<T> {

    abstract val presenter: BasePresenter2<T, BaseView2<T>>

    @Override
    override fun onDestroyView() {
        super.onDestroyView()
    }

    @Override
    override fun onDestroy() {
        super.onDestroy()
        presenter.onDestroy()
    }

    override fun provideViewLifecycleOwner(): LifecycleOwner = viewLifecycleOwner

    @Override
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after super so the fragment's view and viewLifecycleOwner exist before the
        // presenter gets this fragment.
        presenter.onViewCreated(this)
    }

}

/*
 * Message screen shown after a reset request, with two exits: the toolbar arrow goes back through
 * the activity, and the close button is handed to the presenter. There is no state to render, and
 * the binding is held only between onCreateView and onDestroyView.
 */
package com.elbenia.ctc.view.auth.authorizationCTC

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.elbenia.ctc.app.databinding.AuthFlowRestorePasswordMessageFragmentBinding
import com.elbenia.ctc.base.BaseFragment
import com.elbenia.ctc.utils.StatusBarColor
import com.elbenia.ctc.utils.adjustUI
import com.elbenia.ctc.view.main.MainActivity
import javax.inject.Inject

/**
 * Tells that the password reset link was sent. The activity component injects the presenter
 * when it is attached.
 */
class RestorePasswordMessageFragment : BaseFragment<Unit>() {

    /**
     * Set in onAttach through MainActivity's videomoreComponent; the cast fails under any other
     * activity.
     */
    @Inject
    override lateinit var mainPresenter: RestorePasswordMessagePresenter

    private var _binding: AuthFlowRestorePasswordMessageFragmentBinding? = null
    private val binding get() = _binding!!

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (activity as MainActivity).videomoreComponent.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = AuthFlowRestorePasswordMessageFragmentBinding.inflate(inflater, container, false)
        adjustUI(this, binding.root, StatusBarColor.CTC_GREY, makeLightStatusBar = false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.setNavigationOnClickListener { activity?.onBackPressed() }
        binding.authFlowRestoreClose.setOnClickListener { mainPresenter.onCloseClick() }
    }

    /**
     * With Unit as the state type, there is nothing to draw.
     */
    override fun render(viewState: Unit) = Unit

    override fun onDestroyView() {
        super.onDestroyView()
        // Released with the view; binding throws until onCreateView runs again.
        _binding = null
    }
}

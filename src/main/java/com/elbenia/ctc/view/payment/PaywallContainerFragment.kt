package com.elbenia.ctc.view.payment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.elbenia.ctc.CtcApplication
import com.elbenia.ctc.app.R
import com.elbenia.ctc.app.databinding.PaywallContainerLayoutBinding
import com.elbenia.ctc.di.modules.ViewModelFactory
import com.elbenia.ctc.utils.StatusBarColor
import com.elbenia.ctc.utils.adjustUI
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Holds the paywall: the trial one while the store offers this account a trial, else the paid
 * one; it shows progress until the store has answered. Its arguments (the "initiator") go on to
 * the paywall. The application component injects the view model factory, and hands each paywall
 * its own when the paywall is attached.
 */
class PaywallContainerFragment : Fragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    /**
     * Lazy because the factory is injected only in onAttach; reading the view model earlier hits
     * the uninitialized lateinit and throws.
     */
    private val viewModel by lazy {
        ViewModelProvider(this, viewModelFactory)[PaywallContainerViewModel::class.java]
    }

    private var _binding: PaywallContainerLayoutBinding? = null
    private val binding get() = _binding!!

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val appComponent = (requireActivity().application as CtcApplication).appComponent
        appComponent.inject(this)
        // Registered in onAttach so it is in place before any paywall attaches, including one
        // restored after recreation. Each paywall gets its factory from this listener.
        childFragmentManager.addFragmentOnAttachListener { _, child ->
            (child as? PaywallBaseFragment)?.viewModelFactory = appComponent.paywallBaseViewModelFactory()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = PaywallContainerLayoutBinding.inflate(inflater, container, false)
        adjustUI(this, binding.root, StatusBarColor.CTC_BLACK, makeLightStatusBar = false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.closeButton.setOnClickListener { activity?.onBackPressed() }
        // Collection is bound to the view lifecycle, so render stops with the view and never
        // reaches a cleared binding.
        viewModel.uiState.onEach(::render).launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun render(state: PaywallContainerViewState) {
        // Progress shows only while Loading; both paywall states hide it.
        binding.progress.visibility = if (state == PaywallContainerViewState.Loading) View.VISIBLE else View.GONE
        when (state) {
            PaywallContainerViewState.Loading -> Unit
            PaywallContainerViewState.ShowingPaywallTrial -> showPaywall(PaywallTrialFragment())
            PaywallContainerViewState.ShowingPaywallPayed -> showPaywall(PaywallPayedFragment())
        }
    }

    /**
     * The paywall chosen first stays, also when the view is made again.
     */
    private fun showPaywall(paywall: PaywallBaseFragment) {
        // An existing paywall, restored or shown earlier, is kept, so repeated states never
        // rebuild it.
        if (childFragmentManager.findFragmentById(R.id.paywall_fragment_container) != null) return
        // The container's arguments become the paywall's own.
        paywall.arguments = arguments
        childFragmentManager.beginTransaction()
            .replace(R.id.paywall_fragment_container, paywall)
            .commit()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}

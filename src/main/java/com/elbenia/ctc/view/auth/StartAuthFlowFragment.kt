/*
 * Runs the first auth screen. It reads the e-mail and the agreement box, enables buttons only when
 * the input allows, and forwards clicks to the presenter, which answers through render. The
 * presenter is injected in onAttach, before onCreate uses it. The progress bar's visibility serves
 * as the loading flag that updateButtons reads.
 */
package com.elbenia.ctc.view.auth

import android.graphics.Color
import android.content.Context
import android.os.Bundle
import android.text.Annotation
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.widget.doOnTextChanged
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.lifecycleScope
import com.elbenia.ctc.app.R
import com.elbenia.ctc.app.databinding.StartAuthFlowFragmentBinding
import com.elbenia.ctc.base.BaseFragment
import com.elbenia.ctc.utils.StatusBarColor
import com.elbenia.ctc.utils.adjustUI
import com.elbenia.ctc.utils.hideKeyboard
import com.elbenia.ctc.utils.setSpanAction
import com.elbenia.ctc.utils.showBaseExceptionDialog
import com.elbenia.ctc.view.main.MainActivity
import javax.inject.Inject

/**
 * The first auth screen: an e-mail, checked by the server, leads to login or registration; VK, OK
 * and Mail sign in directly. Every way in needs the agreements accepted. The activity component
 * injects the presenter.
 */
class StartAuthFlowFragment : BaseFragment<StartAuthFlowViewState>() {

    @Inject
    override lateinit var mainPresenter: StartAuthFlowPresenter

    private var _binding: StartAuthFlowFragmentBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that throws.
     */
    private val binding get() = _binding!!

    /**
     * The host must be MainActivity, else the cast fails; injecting here comes before onCreate,
     * which needs the presenter.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        (activity as MainActivity).videomoreComponent.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mainPresenter.onCreate()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = StartAuthFlowFragmentBinding.inflate(inflater, container, false)
        adjustUI(this, binding.root, StatusBarColor.CTC_GREY, makeLightStatusBar = false)
        // Lets the keyboard shrink the window while this screen shows; onDestroyView restores
        // ADJUST_NOTHING.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            toolbar.setNavigationOnClickListener { activity?.onBackPressed() }
            authCloseButton.setOnClickListener { activity?.onBackPressed() }
            // Every edit revalidates the address, showing or clearing the error, and rechecks the
            // buttons.
            startAuthFlowEmailEditText.doOnTextChanged { _, _, _, _ ->
                startAuthFlowEmailTextLayout.error = validateEmail()
                updateButtons()
            }
            startAuthFlowConfirmUa.setOnCheckedChangeListener { _, _ -> updateButtons() }
            startAuthFlowContinue.setOnClickListener {
                // The address is trimmed, matching what validateEmail checks.
                mainPresenter.onValidateEmail(startAuthFlowEmailEditText.text.toString().trim())
            }
            authVk.setOnClickListener { mainPresenter.onAuthVKClick() }
            authOdnoklassniki.setOnClickListener { mainPresenter.onAuthOKClick() }
            authMail.setOnClickListener { mainPresenter.onAuthMailClick() }
        }
        initAgreementLinks()
        // Sets the buttons from the starting input, before any edit or check.
        updateButtons()
    }

    private fun initAgreementLinks() {
        // getText keeps the string's Annotation spans, which getString would drop; the resource
        // needs at least two of them, or the indexing below fails.
        val text = SpannableString(getText(R.string.start_auth_flow_confirm_ua))
        // The first annotation marks the user agreement, the second the privacy policy.
        val annotations = text.getSpans(0, text.length, Annotation::class.java)
        text.setSpanAction(annotations[0]) { mainPresenter.onUserAgreementClick() }
        text.setSpanAction(annotations[1]) { mainPresenter.onPrivacyPolicyClick() }
        binding.startAuthFlowConfirmUaText.apply {
            this.text = text
            // Without this movement method the spans get no clicks; the transparent highlight
            // hides the tap colour.
            movementMethod = LinkMovementMethod.getInstance()
            highlightColor = Color.TRANSPARENT
        }
    }

    /**
     * Null for an empty or well-formed address, else the error shown under the field.
     */
    private fun validateEmail(): String? {
        val email = binding.startAuthFlowEmailEditText.text?.trim()
        return if (!email.isNullOrEmpty() && !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            getString(R.string.auth_error_email_error)
        } else null
    }

    private fun updateButtons() {
        binding.apply {
            val accepted = startAuthFlowConfirmUa.isChecked
            // Visibility is the loading flag, so showProgress sets it before calling here.
            val loading = authProgressBar.visibility == View.VISIBLE
            startAuthFlowContinue.isEnabled = accepted && !loading &&
                !startAuthFlowEmailEditText.text.isNullOrBlank() && validateEmail() == null
            // The social sign-in buttons need only the accepted agreements, not an address.
            listOf(authVk, authOdnoklassniki, authMail).forEach { it.isEnabled = accepted && !loading }
        }
    }

    override fun render(viewState: StartAuthFlowViewState) {
        // Failure shows the dialog only while a view exists.
        when (viewState) {
            is StartAuthFlowViewState.Initial -> showProgress(false)
            is StartAuthFlowViewState.Loading -> showProgress(true)
            is StartAuthFlowViewState.Success -> close()
            is StartAuthFlowViewState.Failure -> view?.let { requireContext().showBaseExceptionDialog() }
        }
    }

    private fun showProgress(loading: Boolean) {
        binding.apply {
            authProgressBar.visibility = if (loading) View.VISIBLE else View.GONE
            startAuthFlowEmailTextLayout.isEnabled = !loading
            // The label is cleared while loading and restored after.
            startAuthFlowContinue.text = if (loading) null else getString(R.string.start_auth_flow_continue_button)
        }
        updateButtons()
    }

    /**
     * Signed in: the screens that opened the auth hear it through the "authSuccess" result, and the
     * flow is left once this screen is started again.
     */
    private fun close() {
        // The bundle is empty: the key alone carries the news.
        setFragmentResult("authSuccess", Bundle())
        // Waits until started, so a success that arrives in the background leaves the flow only
        // when the screen returns; the keyboard is hidden first so it doesn't stay over the
        // previous screen.
        lifecycleScope.launchWhenStarted {
            activity?.currentFocus?.let { hideKeyboard(it) }
            activity?.onBackPressed()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        // Drops the view references the binding holds once the view is gone.
        _binding = null
    }
}

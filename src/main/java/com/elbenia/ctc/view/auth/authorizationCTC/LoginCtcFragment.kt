/*
 * Runs the password step for an e-mail passed in the arguments. It shows the address and enables
 * Enter only for a non-empty password while not loading. It hands login and restore clicks to the
 * presenter, whose states come back through render. The presenter is set in onAttach, before
 * onCreate calls it.
 */
package com.elbenia.ctc.view.auth.authorizationCTC

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.os.bundleOf
import androidx.core.widget.doOnTextChanged
import androidx.lifecycle.lifecycleScope
import com.elbenia.ctc.app.R
import com.elbenia.ctc.app.databinding.LoginAuthFlowFragmentBinding
import com.elbenia.ctc.base.BaseFragment
import com.elbenia.ctc.utils.StatusBarColor
import com.elbenia.ctc.utils.adjustUI
import com.elbenia.ctc.utils.hideKeyboard
import com.elbenia.ctc.view.main.MainActivity
import com.google.android.material.snackbar.Snackbar
import javax.inject.Inject

/**
 * Login with the password of an e-mail the server knows. The activity component injects the
 * presenter when it is attached.
 */
class LoginCtcFragment : BaseFragment<LoginCtcViewState>() {

    /**
     * Set through the activity component in onAttach; first used in onCreate.
     */
    @Inject
    override lateinit var mainPresenter: LoginCtcPresenter

    private var _binding: LoginAuthFlowFragmentBinding? = null
    private val binding get() = _binding!!

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (activity as MainActivity).videomoreComponent.inject(this)
    }

    /**
     * Read from the arguments that newInstance sets, so it survives recreation; empty if none were
     * given.
     */
    private val email: String get() = arguments?.getString(EMAIL_KEY).orEmpty()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mainPresenter.onCreate()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = LoginAuthFlowFragmentBinding.inflate(inflater, container, false)
        adjustUI(this, binding.root, StatusBarColor.CTC_GREY, makeLightStatusBar = false)
        // Lets the keyboard shrink the window until onDestroyView restores ADJUST_NOTHING.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            toolbar.setNavigationOnClickListener { activity?.onBackPressed() }
            loginAuthFlowEmailTitle.text = email
            loginAuthFlowPasswordEditText.doOnTextChanged { _, _, _, _ ->
                loginAuthFlowPasswordTextLayout.error = null
                updateEnterButton()
            }
            loginAuthFlowEnter.setOnClickListener {
                // The password is sent as typed, without trimming, unlike the e-mail on the first
                // screen.
                mainPresenter.onLoginClick(email, loginAuthFlowPasswordEditText.text.toString())
            }
            loginAuthFlowRestore.setOnClickListener { mainPresenter.onRestorePassClick(email) }
        }
        updateEnterButton()
    }

    /**
     * An empty password can't be sent.
     */
    private fun updateEnterButton() {
        // Visibility stands for loading, so showProgress sets it before calling here.
        binding.loginAuthFlowEnter.isEnabled = binding.authProgressBar.visibility != View.VISIBLE &&
            !binding.loginAuthFlowPasswordEditText.text.isNullOrEmpty()
    }

    override fun render(viewState: LoginCtcViewState) {
        when (viewState) {
            is LoginCtcViewState.Initial -> showProgress(false)
            is LoginCtcViewState.Loading -> showProgress(true)
            is LoginCtcViewState.Success -> {
                // Progress stops at once; leaving waits for the started state, so it never runs
                // while the screen is stopped.
                showProgress(false)
                lifecycleScope.launchWhenStarted {
                    activity?.currentFocus?.let { hideKeyboard(it) }
                    activity?.onBackPressed()
                }
            }
            is LoginCtcViewState.FailureWrongPassword -> {
                showProgress(false)
                // The error stays under the field until the password is edited.
                binding.loginAuthFlowPasswordTextLayout.error = getString(R.string.ctc_login_wrong_password)
            }
            is LoginCtcViewState.FailureCommon -> {
                showProgress(false)
                // Any other failure shows a long snackbar and leaves the input as it was.
                Snackbar.make(binding.root, R.string.login_error_common, Snackbar.LENGTH_LONG).show()
            }
        }
    }

    private fun showProgress(loading: Boolean) {
        binding.apply {
            authProgressBar.visibility = if (loading) View.VISIBLE else View.GONE
            loginAuthFlowPasswordTextLayout.isEnabled = !loading
            // The button label is blank while loading.
            loginAuthFlowEnter.text = if (loading) null else getString(R.string.auth_flow_login_enter)
        }
        updateEnterButton()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        // Drops the binding's view references once the view is gone.
        _binding = null
    }

    companion object {
        private const val EMAIL_KEY = "EMAIL_KEY"

        /**
         * The e-mail goes into the arguments, where the email property reads it.
         */
        fun newInstance(email: String) = LoginCtcFragment().apply {
            arguments = bundleOf(EMAIL_KEY to email)
        }
    }
}

/*
 * Sign-up form for the e-mail passed in the arguments. Every password edit is checked at once, and
 * the create-account button is enabled only for a valid password while no request runs. A tap
 * hands the e-mail, the password and the mailing checkbox to the presenter. Success hides the
 * keyboard and goes back, Failure shows a snackbar, and the window resizes for the keyboard only
 * while the view exists.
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
import com.elbenia.ctc.app.databinding.RegisterAuthFlowFragmentBinding
import com.elbenia.ctc.base.BaseFragment
import com.elbenia.ctc.utils.StatusBarColor
import com.elbenia.ctc.utils.adjustUI
import com.elbenia.ctc.utils.hideKeyboard
import com.elbenia.ctc.view.main.MainActivity
import com.google.android.material.snackbar.Snackbar
import javax.inject.Inject

/**
 * Registration of a new e-mail with a password, and whether news may be mailed. The activity
 * component injects the presenter.
 */
class RegisterCtcFragment : BaseFragment<RegisterCtcViewState>() {

    /**
     * Set in onAttach by the activity's videomoreComponent, before onCreate uses it.
     */
    @Inject
    override lateinit var mainPresenter: RegisterCtcPresenter

    private var _binding: RegisterAuthFlowFragmentBinding? = null
    /**
     * Throws outside onCreateView to onDestroyView, where _binding is null.
     */
    private val binding get() = _binding!!

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (activity as MainActivity).videomoreComponent.inject(this)
    }

    /**
     * Missing arguments or a missing key give an empty string.
     */
    private val email: String get() = arguments?.getString(EMAIL_KEY).orEmpty()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mainPresenter.onCreate()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = RegisterAuthFlowFragmentBinding.inflate(inflater, container, false)
        adjustUI(this, binding.root, StatusBarColor.CTC_GREY, makeLightStatusBar = false)
        // The window shrinks above the keyboard so the field and button stay visible;
        // onDestroyView sets ADJUST_NOTHING again.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            toolbar.setNavigationOnClickListener { activity?.onBackPressed() }
            registerAuthFlowEmailTitle.text = email
            // Runs on every edit, so typing abc, for example, shows the short-password message at
            // once.
            registerAuthFlowPasswordEditText.doOnTextChanged { _, _, _, _ ->
                registerAuthFlowPasswordTextLayout.error = validatePassword()
                updateRegisterButton()
            }
            startAuthFlowContinue.setOnClickListener {
                mainPresenter.onRegisterClick(
                    email,
                    registerAuthFlowPasswordEditText.text.toString(),
                    registerAuthFlowIsMailingAllowed.isChecked
                )
            }
        }
        updateRegisterButton()
    }

    /**
     * Null for an empty or acceptable password, else the error shown under the field.
     */
    private fun validatePassword(): String? {
        val password = binding.registerAuthFlowPasswordEditText.text
        return when {
            // An empty field shows no error, but the button still stays off because
            // updateRegisterButton checks emptiness itself.
            password.isNullOrEmpty() -> null
            password.isBlank() -> getString(R.string.auth_error_password_blank)
            // Lengths 6 to 50 pass: 5 characters give the short message with 6 as its argument,
            // and 51 give the long one; a blank text such as six spaces is stopped one step
            // earlier.
            password.length < 6 -> getString(R.string.auth_error_password_short_2, 6)
            password.length > 50 -> getString(R.string.auth_error_password_long)
            else -> null
        }
    }

    private fun updateRegisterButton() {
        // All three must hold; during Loading the progress bar is visible, so the button is off
        // whatever the password.
        binding.startAuthFlowContinue.isEnabled = binding.authProgressBar.visibility != View.VISIBLE &&
            !binding.registerAuthFlowPasswordEditText.text.isNullOrEmpty() && validatePassword() == null
    }

    override fun render(viewState: RegisterCtcViewState) {
        when (viewState) {
            is RegisterCtcViewState.Initial -> showProgress(false)
            is RegisterCtcViewState.Loading -> showProgress(true)
            is RegisterCtcViewState.Success -> {
                showProgress(false)
                // Runs once the fragment is at least started, so going back does not happen while
                // it is stopped; the keyboard is hidden from the focused view first.
                lifecycleScope.launchWhenStarted {
                    activity?.currentFocus?.let { hideKeyboard(it) }
                    activity?.onBackPressed()
                }
            }
            is RegisterCtcViewState.FailureCommon -> {
                showProgress(false)
                Snackbar.make(binding.root, R.string.register_error_common, Snackbar.LENGTH_LONG).show()
            }
        }
    }

    private fun showProgress(loading: Boolean) {
        binding.apply {
            // Loading blanks the button text and disables the field; the updateRegisterButton call
            // below then turns the button off through the progress visibility.
            authProgressBar.visibility = if (loading) View.VISIBLE else View.GONE
            registerAuthFlowPasswordTextLayout.isEnabled = !loading
            startAuthFlowContinue.text = if (loading) null else getString(R.string.auth_flow_create_account)
        }
        updateRegisterButton()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        _binding = null
    }

    companion object {
        private const val EMAIL_KEY = "EMAIL_KEY"

        fun newInstance(email: String) = RegisterCtcFragment().apply {
            arguments = bundleOf(EMAIL_KEY to email)
        }
    }
}

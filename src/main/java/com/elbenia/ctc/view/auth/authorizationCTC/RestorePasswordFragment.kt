/*
 * Runs the password-reset screen: one email field, prefilled from the arguments, and a reset
 * button. Each keystroke checks the text against Android's email pattern, and the button is
 * enabled only for a non-empty, well-formed address. A click passes the text to the presenter, and
 * render draws each RestorePasswordViewState. Loading locks the field and blanks the button beside
 * a progress bar. Success and both failures unlock it again, and a failure shows either a
 * not-found error under the field or a generic dialog. The binding exists only from onCreateView
 * to onDestroyView, and the soft-input mode is set to resize for that same span.
 */
package com.elbenia.ctc.view.auth.authorizationCTC

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.core.os.bundleOf
import com.elbenia.ctc.app.R
import com.elbenia.ctc.app.databinding.AuthFlowRestorePasswordFragmentBinding
import com.elbenia.ctc.base.BaseFragment
import com.elbenia.ctc.utils.StatusBarColor
import com.elbenia.ctc.utils.adjustUI
import com.elbenia.ctc.utils.hideKeyboard
import com.elbenia.ctc.utils.showBaseExceptionDialog
import com.elbenia.ctc.view.main.MainActivity
import com.google.android.material.textfield.TextInputLayout
import javax.inject.Inject

class RestorePasswordFragment : BaseFragment<RestorePasswordViewState>() {

    /**
     * Null outside the view lifetime, so any read of binding after onDestroyView throws.
     */
    private var _binding: AuthFlowRestorePasswordFragmentBinding? = null
    private val binding get() = _binding!!

    @Inject
    override lateinit var mainPresenter: RestorePasswordPresenter

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (activity as MainActivity).videomoreComponent.inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding =
            AuthFlowRestorePasswordFragmentBinding.inflate(inflater, container, false).apply {
                this@RestorePasswordFragment.adjustUI(
                    root,
                    StatusBarColor.CTC_GREY
                )
            }
        // Resizing the window keeps the field and button above the keyboard; onDestroyView
        // switches this back.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        _binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initUi()
    }

    private fun initUi() {
        binding.apply {
            authFlowRestore.isActivated = true

            toolbar.setNavigationOnClickListener { activity?.onBackPressed() }

            // A missing EMAIL_KEY gives null here, which leaves the field empty; the text is set
            // before the watcher is installed, so this does not trigger it.
            authFlowEmailEditText.setText(
                arguments?.getString(EMAIL_KEY),
                TextView.BufferType.EDITABLE
            )
            // From here on, every edit refreshes the button and clears any error message shown
            // under the field.
            authFlowEmailTextLayout.validateForError { validateEmail() }

            authFlowRestore.setOnClickListener {
                mainPresenter.onRestorePassClick(authFlowEmailEditText.text.toString())
            }

            // Needed because the prefill did not pass through the watcher; it sets the button's
            // first enabled state.
            updateButtonState()
        }
    }

    /**
     * Adds a watcher whose onTextChanged refreshes the button state, clears the layout's error,
     * then calls the validator.
     */
    private fun TextInputLayout.validateForError(validator: () -> String?) {
        editText?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(text: Editable?) {}
            override fun beforeTextChanged(
                text: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                updateButtonState()
                error = null
                validator()
            }
        })
    }

    private fun updateButtonState() {
        binding.authFlowRestore.isEnabled =
            !binding.authFlowEmailEditText.text.isNullOrEmpty() && validateEmail() == null
    }

    /**
     * Returns null for empty or null text as well as for a valid address, which is why
     * updateButtonState checks emptiness separately.
     */
    private fun validateEmail(): String? = binding.authFlowEmailEditText.text?.let {
        when {
            it.isNotEmpty() && !Patterns.EMAIL_ADDRESS.matcher(it).matches() ->
                getString(R.string.auth_error_email_error)
            else -> null
        }
    }

    override fun render(viewState: RestorePasswordViewState) {
        // Exhaustive over the sealed class, so a new state needs a branch here; Initial leaves the
        // views as they are.
        return when (viewState) {
            is RestorePasswordViewState.Initial -> Unit
            is RestorePasswordViewState.Loading -> renderProgress()
            is RestorePasswordViewState.Success -> renderResultSuccess()
            is RestorePasswordViewState.FailureUserNotFound -> renderFailureUserNotFound()
            is RestorePasswordViewState.FailureCommon -> renderFailureCommon()
        }
    }

    private fun renderProgress() {
        binding.apply {
            authProgressBar.visibility = View.VISIBLE
            authFlowEmailTextLayout.isEnabled = false

            showProgressButton()
        }
    }

    private fun showProgressButton() {
        binding.apply {
            authFlowRestore.isEnabled = false
            // The label is blanked so that only the progress bar signals the request.
            authFlowRestore.text = null
        }
    }

    private fun showTitleButton() {
        // Runs before the title is restored, so the button is re-enabled only if the current text
        // still validates.
        updateButtonState()
        binding.authFlowRestore.apply {
            text = this@RestorePasswordFragment.context?.getString(R.string.auth_flow_reset_password)
        }
    }

    private fun renderResultSuccess() {
        binding.apply {
            authProgressBar.visibility = View.GONE
            authFlowEmailTextLayout.isEnabled = true
            // Clears a not-found message left by an earlier attempt.
            authFlowEmailTextLayout.error = null

            showTitleButton()
        }
    }

    private fun renderFailureUserNotFound() {
        binding.apply {
            authProgressBar.visibility = View.GONE
            authFlowEmailTextLayout.isEnabled = true
            authFlowEmailTextLayout.error =
                getString(R.string.user_not_found_error)

            showTitleButton()
            // Hides the keyboard only when some view holds focus.
            activity?.currentFocus?.let { hideKeyboard(it) }
        }
    }

    private fun renderFailureCommon() {
        binding.apply {
            authProgressBar.visibility = View.GONE
            authFlowEmailTextLayout.isEnabled = true
            authFlowEmailTextLayout.error = null

            showTitleButton()
            activity?.currentFocus?.let { hideKeyboard(it) }
            // The dialog is shown only while the fragment still has a view.
            view?.let { requireContext().showBaseExceptionDialog() }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Restores adjust-nothing, so the resize mode does not outlast this screen.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        _binding = null
    }

    companion object {
        private const val EMAIL_KEY = "EMAIL_KEY"

        /**
         * The email stored under EMAIL_KEY is read back in initUi to prefill the field.
         */
        fun newInstance(email: String) = RestorePasswordFragment().apply {
            arguments = bundleOf(
                EMAIL_KEY to email
            )
        }
    }
}

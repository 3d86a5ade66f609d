/*
 * Runs a registration screen that collects an email and a password, checks them as the user types,
 * and passes the register tap to the injected presenter. The register button is enabled only when
 * both fields are filled, both validators return null and the agreement checkbox is checked. The
 * presenter reports back through render, which shows a progress dialog, closes the screen on
 * success, or shows an inline or snackbar error. The presenter is injected in onAttach, so it is
 * ready when onCreate calls it. While the view exists the window resizes for the keyboard, and
 * that mode is reset when the view is destroyed or registration succeeds.
 */
package com.elbenia.ctc.view.auth.authorizationCTC

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.Annotation
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.widget.doOnTextChanged
import androidx.lifecycle.lifecycleScope
import com.elbenia.ctc.R
import com.elbenia.ctc.base.BaseFragment2
import com.elbenia.ctc.utils.StatusBarColor
import com.elbenia.ctc.utils.adjustUI
import com.elbenia.ctc.utils.hideKeyboard
import com.elbenia.ctc.view.main.MainActivity2
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputLayout
import kotlinx.android.synthetic.main.auth_ctc_registration_2.*
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import javax.inject.Inject

class RegisterCtcFragment2 : BaseFragment2<RegisterCtcViewState>() {

    @Inject
    override lateinit var presenter: RegisterCtcPresenter2

    /**
     * Holds at most one progress dialog. Each result handler dismisses it, and any dismissal
     * notifies the presenter through the listener set in showProgress.
     */
    private var progressDialog: Dialog? = null

    override fun onAttach(context: Context) {
        // The cast assumes the host activity is MainActivity2 and fails otherwise.
        super.onAttach(context)
        (lifecycleActivity as MainActivity2).videomoreComponent.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter.onCreate()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.auth_ctc_registration_2, container, false).also {
            adjustUI(it, colorId = StatusBarColor.CTC_GREY, fitTop = false, fitBottom = false)
            // With resize mode the keyboard shrinks the layout instead of covering the input
            // fields.
            lifecycleActivity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The keyboard is hidden before the soft input mode is restored for the activity's other
        // screens.
        lifecycleActivity?.currentFocus?.also { currentFocus ->
            hideKeyboard(view = currentFocus)
        }
        lifecycleActivity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupListeners()
    }

    fun setupListeners() {
        toolbar.setNavigationOnClickListener {
            lifecycleActivity?.onBackPressed()
        }
        setupAgreementLinks()
        setupValidation()

        // The checkbox is part of the enabling condition, so every toggle re-evaluates the button.
        ctc_auth_registration_agreement.setOnCheckedChangeListener { _, _ ->
            updateRegisterButtonState()
        }

        ctc_register_button.setOnClickListener {
            presenter.onRegisterClick(
                email = ctc_email_edit_text.text.toString(),
                password = ctc_password_edit_text.text.toString(),
            )
        }
    }

    fun setupValidation() {
        // This initial call disables the button while the fields are still empty.
        updateRegisterButtonState()
        attachValidator(ctc_email_text_layout, ::validateEmail)
        attachValidator(ctc_password_text_layout, ::validatePassword)
    }

    /**
     * The button state updates on every keystroke, but the error text waits until typing pauses.
     * Each field keeps its own job in this closure, so typing in one field never cancels the other
     * field's pending check.
     */
    fun attachValidator(layout: TextInputLayout, validator: () -> String?) {
        var job: Job? = null
        layout.editText?.doOnTextChanged { _, _, _, _ ->
            updateRegisterButtonState()
            // Clears any stale error at once so it does not linger while the user edits.
            layout.error = null
            // Show the validation error only after typing has paused for a second
            job?.cancel()
            // Because the scope follows the view lifecycle, a pending check is dropped when the
            // view is destroyed.
            job = viewLifecycleOwner.lifecycleScope.launch {
                delay(1000)
                layout.error = validator()
            }
        }
    }

    fun updateRegisterButtonState() {
        ctc_register_button.isEnabled = listOf(ctc_email_edit_text, ctc_password_edit_text).all {
            !it.text.isNullOrEmpty()
        } && validateEmail() == null && validatePassword() == null && ctc_auth_registration_agreement.isChecked
    }

    /**
     * An empty field returns null, so no error appears on it; emptiness is handled only by
     * updateRegisterButtonState.
     */
    fun validateEmail(): String? {
        val email = ctc_email_edit_text.text
        return if (!email.isNullOrEmpty() && !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            getString(R.string.auth_error_email_error)
        } else null
    }

    fun validatePassword(): String? {
        val password = ctc_password_edit_text.text
        // Lengths 6 through 50 pass. Six spaces have length 6 but are caught by the blank check,
        // which runs first.
        return if (!password.isNullOrEmpty()) {
            when {
                password.isBlank() -> getString(R.string.auth_error_password_blank)
                password.length < 6 -> getString(R.string.auth_error_password_short_2, 6)
                password.length > 50 -> getString(R.string.auth_error_password_long)
                else -> null
            }
        } else null
    }

    /**
     * Reads Annotation spans from the string resource. The first is made the user agreement link
     * and the second the privacy policy link; with fewer than two annotations, indexing throws.
     */
    fun setupAgreementLinks() {
        val htmlText = getText(R.string.confirm_ua)
        val ssb = SpannableString(htmlText)
        val annotations: Array<out Annotation> = ssb.getSpans(0, ssb.length, Annotation::class.java)
        val userAgreement = annotations[0]
        ssb.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    // Cancels the widget's pending click so that tapping a link does not also
                    // toggle the checkbox.
                    widget.cancelPendingInputEvents()
                    presenter.onUserAgreementClick()
                }
            },
            ssb.getSpanStart(userAgreement),
            ssb.getSpanEnd(userAgreement),
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        val privacyPolicy = annotations[1]
        ssb.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    widget.cancelPendingInputEvents()
                    presenter.onPrivacyPolicyClick()
                }
            },
            ssb.getSpanStart(privacyPolicy),
            ssb.getSpanEnd(privacyPolicy),
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        ctc_auth_registration_agreement.apply {
            text = ssb
            // ClickableSpan receives taps only with LinkMovementMethod set. The transparent
            // highlight hides the tap background.
            movementMethod = LinkMovementMethod.getInstance()
            setHighlightColor(Color.TRANSPARENT)
        }
    }

    fun showRegisterError() {
        progressDialog?.dismiss()
        // If the result arrives after the view is gone, no snackbar is shown.
        view?.also {
            Snackbar.make(it, R.string.register_error_common, Snackbar.LENGTH_LONG).apply {
                setTextColor(ContextCompat.getColor(context, R.color.colorAccent))
            }.show()
        }
    }

    fun showUserExistsError() {
        progressDialog?.dismiss()
        // This failure concerns the email, so any password error is cleared and the message is
        // shown on the email field.
        ctc_password_text_layout.error = null
        ctc_email_text_layout.error = getString(R.string.register_error_user_exists)
    }

    fun showProgress() {
        // Repeated Loading states reuse the dialog that is already showing instead of stacking a
        // second one.
        if (progressDialog?.isShowing == true) return
        progressDialog = AlertDialog.Builder(requireContext())
            .setView(R.layout.register_progress_dialog)
            .create().also {
                // Outside touches do not close the dialog, but back can still cancel it, and that
                // also reaches onProgressDismiss.
                it.setCanceledOnTouchOutside(false)
                it.setOnDismissListener {
                    presenter.onProgressDismiss()
                }
                it.show()
            }
    }

    fun showSuccess() {
        progressDialog?.dismiss()
        ctc_password_text_layout.error = null
        ctc_email_text_layout.error = null
        // Leaving the screen waits until the fragment is at least started, so a success that
        // arrives in the background closes the screen on return.
        lifecycleScope.launchWhenStarted {
            lifecycleActivity?.currentFocus?.also {
                hideKeyboard(view = it)
            }
            lifecycleActivity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
            lifecycleActivity?.onBackPressed()
        }
    }

    /**
     * Initial renders nothing; each other state maps to exactly one handler.
     */
    override fun render(viewState: RegisterCtcViewState) {
        when (viewState) {
            is RegisterCtcViewState.Initial -> Unit
            is RegisterCtcViewState.Loading -> showProgress()
            is RegisterCtcViewState.Success -> showSuccess()
            is RegisterCtcViewState.FailureUserExists -> showUserExistsError()
            is RegisterCtcViewState.FailureCommon -> showRegisterError()
        }
    }
}

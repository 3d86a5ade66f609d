/*
 * Drives the email-and-password login screen: user actions go to an injected presenter, and render
 * turns each LoginCtcViewState it is given into UI changes. The presenter is injected in onAttach,
 * so it exists before onCreate calls presenter.onCreate(). Loading shows a blocking progress
 * dialog. Success and each failure state dismiss that dialog, then set or clear errors on the two
 * text layouts or show a snackbar. The window resizes with the keyboard while the view exists and
 * is reset when the view is destroyed or login succeeds.
 */
package com.elbenia.ctc.view.auth.authorizationCTC

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.elbenia.ctc.R
import com.elbenia.ctc.base.BaseFragment2
import com.elbenia.ctc.utils.StatusBarColor
import com.elbenia.ctc.utils.adjustUI
import com.elbenia.ctc.utils.hideKeyboard
import com.elbenia.ctc.view.main.MainActivity2
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import javax.inject.Inject

class LoginCtcFragment2 : BaseFragment2<LoginCtcViewState>() {

    @Inject
    override lateinit var presenter: LoginCtcPresenter2

    /**
     * Held so later states can dismiss the dialog that showProgress opened; null until the first
     * Loading state.
     */
    private var progressDialog: Dialog? = null

    /**
     * The host must be MainActivity2, or the cast throws; injection here runs before onCreate,
     * which needs the presenter.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        (getLifecycleActivity() as MainActivity2).getVideomoreComponent().inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        presenter.onCreate()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.auth_ctc_login_2, container, false).apply {
            adjustUI(this@LoginCtcFragment2, this, statusBarColor = StatusBarColor.CTC_GREY, statusBarDark = false)
        }.also {
            // Resizing the window with the keyboard keeps the fields and buttons reachable while
            // typing; onDestroyView undoes this.
            getLifecycleActivity()?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Hide the keyboard first, then restore ADJUST_NOTHING so the next screen does not inherit
        // the resize mode.
        getLifecycleActivity()?.currentFocus?.let { hideKeyboard(it) }
        getLifecycleActivity()?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
    }

    override fun render(viewState: LoginCtcViewState) {
        when (viewState) {
            is LoginCtcViewState.Initial -> Unit
            is LoginCtcViewState.Loading -> showProgress()
            is LoginCtcViewState.Success -> onLoginSuccess()
            is LoginCtcViewState.FailureUserNotFound -> showUserNotFound()
            is LoginCtcViewState.FailureWrongPassword -> showWrongPassword()
            is LoginCtcViewState.FailureCommon -> showCommonError()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initViews()
    }

    private fun initViews() {
        requireView().findViewById<MaterialToolbar>(R.id.toolbar).setNavigationOnClickListener { getLifecycleActivity()?.onBackPressed() }

        // Sets the button state before any typing, so with both fields empty the Enter button
        // starts disabled.
        updateEnterButton()

        val emailEdit = requireView().findViewById<TextInputEditText>(R.id.ctc_email_edit_text)
        emailEdit.addTextChangedListener(object : TextWatcher {

            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Any edit clears the email field's stale error from a failed attempt and rechecks
            // whether Enter may be enabled.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                requireView().findViewById<TextInputLayout>(R.id.ctc_email_text_layout).error = null
                updateEnterButton()
            }
        })

        val passwordEdit = requireView().findViewById<TextInputEditText>(R.id.ctc_password_edit_text)
        passwordEdit.addTextChangedListener(object : TextWatcher {

            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Same as for email: drop the password error and recheck the Enter button.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                requireView().findViewById<TextInputLayout>(R.id.ctc_password_text_layout).error = null
                updateEnterButton()
            }
        })

        requireView().findViewById<Button>(R.id.ctc_enter_button).setOnClickListener {
            // Raw text is passed as typed, without trimming; the button is only enabled when both
            // fields are non-blank.
            presenter.onLoginClick(emailEdit.text.toString(), passwordEdit.text.toString())
        }

        requireView().findViewById<Button>(R.id.ctc_register_button).setOnClickListener {
            presenter.onRegisterClick()
        }

        requireView().findViewById<Button>(R.id.ctc_restore_pass_button).setOnClickListener {
            presenter.onRestorePassClick()
        }
    }

    private fun showCommonError() {
        // Dismissing here fires the dialog's dismiss listener, so the presenter hears
        // onProgressDismiss on each failure and on success.
        progressDialog?.dismiss()
        requireView().findViewById<TextInputLayout>(R.id.ctc_email_text_layout).error = null
        requireView().findViewById<TextInputLayout>(R.id.ctc_password_text_layout).error = null
        view?.let {
            Snackbar.make(it, R.string.login_error_common, Snackbar.LENGTH_LONG)
                .apply {
                    setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.colorAccent
                        )
                    )
                }.show()
        }
    }

    private fun showUserNotFound() {
        progressDialog?.dismiss()
        // The user-not-found message is pinned to the email field and any password error removed,
        // so only one field shows an error.
        requireView().findViewById<TextInputLayout>(R.id.ctc_email_text_layout).error = getString(R.string.user_not_found_error)
        requireView().findViewById<TextInputLayout>(R.id.ctc_password_text_layout).error = null
    }

    private fun showWrongPassword() {
        progressDialog?.dismiss()
        requireView().findViewById<TextInputLayout>(R.id.ctc_email_text_layout).error = null
        requireView().findViewById<TextInputLayout>(R.id.ctc_password_text_layout).error = getString(R.string.ctc_login_wrong_password)
    }

    private fun showProgress() {
        // Repeated Loading states reuse the open dialog instead of stacking a second one; a
        // dismissed dialog is replaced by a new one.
        if (progressDialog?.isShowing == true) return

        progressDialog = AlertDialog.Builder(requireContext())
            .setView(R.layout.auth_progress_dialog)
            .create()
            .apply {
                // Touches outside cannot close it, but other dismissals, such as the back key or a
                // later state's dismiss(), still trigger the listener below.
                setCanceledOnTouchOutside(false)
                setOnDismissListener { presenter.onProgressDismiss() }
                show()
            }
    }

    private fun onLoginSuccess() {
        progressDialog?.dismiss()
        requireView().findViewById<TextInputLayout>(R.id.ctc_email_text_layout).error = null
        requireView().findViewById<TextInputLayout>(R.id.ctc_password_text_layout).error = null

        // Deferred until the fragment is at least STARTED, so none of this runs while it is
        // stopped; it then hides the keyboard, resets the input mode and goes back.
        lifecycleScope.launchWhenStarted {
            getLifecycleActivity()?.currentFocus?.let { hideKeyboard(it) }
            getLifecycleActivity()?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
            getLifecycleActivity()?.onBackPressed()
        }
    }

    private fun updateEnterButton() {
        requireView().findViewById<Button>(R.id.ctc_enter_button).isEnabled =
            requireView().findViewById<TextInputEditText>(R.id.ctc_email_edit_text).text?.isNotBlank() == true
            && requireView().findViewById<TextInputEditText>(R.id.ctc_password_edit_text).text?.isNotBlank() == true
    }
}

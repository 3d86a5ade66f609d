/*
 * Shows the restore-password form. The email field is checked as the user types, and the restore
 * button sends its text to RestorePasswordPresenter2. render maps each RestorePasswordViewState to
 * a progress dialog, a success dialog, a field error or a snackbar. The presenter is injected in
 * onAttach, so the fragment must be attached to a MainActivity2. The progress dialog is shared
 * state: each result handler dismisses it, and its dismiss listener tells the presenter to drop
 * the request and return to Initial.
 */
package com.elbenia.ctc.view.auth.authorizationCTC

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING
import android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope

import com.elbenia.ctc.R
import com.elbenia.ctc.base.BaseFragment2
import com.elbenia.ctc.utils.StatusBarColor
import com.elbenia.ctc.utils.adjustUI
import com.elbenia.ctc.view.main.MainActivity2
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputLayout

import javax.inject.Inject

import kotlinx.android.synthetic.main.auth_restore_password.*
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class RestorePasswordFragment2 : BaseFragment2<RestorePasswordViewState>() {

    @Inject
    override lateinit var presenter: RestorePasswordPresenter2

    private var progressDialog: Dialog? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws unless the host is MainActivity2. Injection happens here so that
        // presenter is set before the view callbacks use it.
        val activity = lifecycleActivity as MainActivity2
        activity.videomoreComponent.inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.auth_restore_password, container, false)
        adjustUI(view, StatusBarColor.CTC_GREY, hideBottomNav = false, hideBanner = false)
        // Resize lets the window shrink for the keyboard while this screen is shown. onDestroyView
        // sets ADJUST_NOTHING again when the view goes away.
        lifecycleActivity?.window?.setSoftInputMode(SOFT_INPUT_ADJUST_RESIZE)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        lifecycleActivity?.window?.setSoftInputMode(SOFT_INPUT_ADJUST_NOTHING)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    private fun setupViews() {
        // Runs once before any typing, so the button starts disabled while the field is empty.
        updateRestoreButton()
        toolbar.setNavigationOnClickListener { lifecycleActivity?.onBackPressed() }
        val til = ctc_email_text_layout
        til.validateForError { validateEmail() }
        restore_pass_btn.setOnClickListener {
            presenter.onRestorePassClick(ctc_email_edit_text.text.toString())
        }
    }

    private fun updateRestoreButton() {
        val ti = ctc_email_edit_text
        // Enabled only when the field has text and validateEmail returns no message. Empty text
        // passes validation but still keeps the button off.
        restore_pass_btn.isEnabled = !ti.text.isNullOrEmpty() && validateEmail() == null
    }

    private fun validateEmail(): String? {
        val ti = ctc_email_edit_text
        return when {
            // Empty input gets no message, so clearing the field shows no error.
            ti.text.isNullOrEmpty() -> null
            !Patterns.EMAIL_ADDRESS.matcher(ti.text!!).matches() -> getString(R.string.auth_error_email_error)
            else -> null
        }
    }

    // Clears the error while typing and shows the validator's result one second after the last change.
    private inline fun TextInputLayout.validateForError(crossinline validator: () -> String?) {
        editText?.addTextChangedListener(object : TextWatcher {
            private var job: Job? = null

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Each change cancels the pending check and starts a new one. With edits at 0 ms
                // and 400 ms, only the second job runs, and it sets the error at 1400 ms. The job
                // lives in the view lifecycle scope, so it ends with the view.
                updateRestoreButton()
                error = null
                job?.cancel()
                job = viewLifecycleOwner.lifecycleScope.launch {
                    delay(1000)
                    error = validator()
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })
    }

    private fun showUserNotFound() {
        progressDialog?.dismiss()
        ctc_email_text_layout.error = getString(R.string.user_not_found_error)
    }

    private fun showCommonError() {
        progressDialog?.dismiss()
        ctc_email_text_layout.error = null
        view?.let {
            Snackbar.make(it, R.string.restore_pass_error_common, Snackbar.LENGTH_SHORT).apply {
                setTextColor(ContextCompat.getColor(context, R.color.colorAccent))
            }.show()
        }
    }

    private fun showProgress() {
        // Reuses the dialog if one is already showing; otherwise it builds a new one and keeps it
        // in progressDialog.
        progressDialog?.takeIf { it.isShowing } ?: run {
            progressDialog = AlertDialog.Builder(requireContext())
                .setView(R.layout.restore_pass_progress_dialog)
                .create().apply {
                    setCanceledOnTouchOutside(false)
                    // Fires on any dismiss, including those in the show handlers. The presenter
                    // then applies Initial, which render ignores, so the result already shown
                    // stays on screen. Back still cancels the dialog, because only outside touches
                    // are disabled.
                    setOnDismissListener { presenter.onProgressDismiss() }
                }.also { it.show() }
        }
    }

    private fun showSuccess() {
        progressDialog?.dismiss()
        ctc_email_text_layout.error = null
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.reset_password_success_title)
            .setMessage(R.string.reset_password_success_msg)
            .setPositiveButton(android.R.string.ok) { _, _ -> lifecycleActivity?.onBackPressed() }
            .create()
            .apply { setCanceledOnTouchOutside(false) }
            .show()
    }

    override fun render(viewState: RestorePasswordViewState) {
        when (viewState) {
            is RestorePasswordViewState.Initial -> {}
            is RestorePasswordViewState.Loading -> showProgress()
            is RestorePasswordViewState.Success -> showSuccess()
            is RestorePasswordViewState.FailureUserNotFound -> showUserNotFound()
            is RestorePasswordViewState.FailureCommon -> showCommonError()
        }
    }

}

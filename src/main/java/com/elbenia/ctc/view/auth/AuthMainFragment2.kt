/*
 * Shows the auth screen, with buttons for login, registration and three social providers, and
 * sends each tap to the injected presenter. Whatever AuthMainViewState the presenter pushes is
 * drawn through render. Injection happens in onAttach, so the presenter is ready by the time
 * onCreate calls it. Loading opens a progress dialog, and dismissing that dialog cancels auth in
 * the presenter. Success and failure both close the dialog; success also posts an "authSuccess"
 * fragment result and navigates back.
 */
package com.elbenia.ctc.view.auth

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.lifecycleScope
import com.elbenia.ctc.R
import com.elbenia.ctc.base.BaseFragment2
import com.elbenia.ctc.utils.StatusBarColor
import com.elbenia.ctc.utils.adjustUI
import com.elbenia.ctc.utils.doOnApplyWindowInsets
import com.elbenia.ctc.view.main.MainActivity
import com.google.android.material.appbar.MaterialToolbar
import javax.inject.Inject

class AuthMainFragment2 : BaseFragment2<AuthMainViewState>() {
    @Inject
    override lateinit var presenter: AuthMainPresenter2
    private var progressDialog: Dialog? = null

    fun showProgressDialog() {
        // A second Loading state while the dialog is up does not stack another dialog on top.
        if (progressDialog?.isShowing == true) return

        progressDialog = AlertDialog.Builder(requireContext()).setView(R.layout.auth_progress_dialog)
            .create()

        progressDialog?.apply {
            // A touch outside does not close the dialog, but the back key still can, and either
            // way the dismiss listener runs.
            setCanceledOnTouchOutside(false)
            // Any dismissal, including the ones in showSuccessAndClose and renderResultError,
            // makes the presenter dispose auth and switch to Initial.
            setOnDismissListener { presenter.onProgressDismissed() }
            show()
        }
    }

    /**
     * Injection happens here, before onCreate uses the presenter; the host must be MainActivity
     * or the cast throws.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        (activity as MainActivity).videomoreComponent.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter.onCreate()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.auth_main_2, container, false)

        adjustUI(
            view, statusBarColor = StatusBarColor.TRANSPARENT
        )

        // Keeps the toolbar below the status bar
        view.doOnApplyWindowInsets { _, windowInsetsCompat, initialPadding ->
            with(requireView().findViewById<MaterialToolbar>(R.id.toolbar)) {
                // Adds the top system inset to the toolbar's original top padding rather than its
                // current padding, so repeated insets never pile up; for example, 8 px of padding
                // plus a 24 px status bar gives 32 px.
                val newTopPadding = initialPadding.top + windowInsetsCompat.systemWindowInsetTop
                setPadding(paddingLeft, newTopPadding, paddingRight, paddingBottom)
            }
        }

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<MaterialToolbar>(R.id.toolbar).setNavigationOnClickListener {
            activity?.onBackPressed()
        }
        requireView().findViewById<Button>(R.id.btn_auth_ctc).setOnClickListener {
            presenter.onLoginCtcClick()
        }
        requireView().findViewById<Button>(R.id.btn_auth_vk).setOnClickListener {
            presenter.onAuthVKClick()
        }
        requireView().findViewById<Button>(R.id.btn_auth_ok).setOnClickListener {
            presenter.onAuthOKClick()
        }
        requireView().findViewById<Button>(R.id.btn_auth_fb).setOnClickListener {
            presenter.onAuthFBClick()
        }
        requireView().findViewById<Button>(R.id.btn_register).setOnClickListener {
            presenter.onRegisterClick()
        }
    }

    fun showSuccessAndClose() {
        progressDialog?.dismiss()
        // Waits until the fragment is at least STARTED, so the result and the back navigation
        // never run while the fragment is stopped.
        lifecycleScope.launchWhenStarted {
            setFragmentResult("authSuccess", Bundle())
            activity?.onBackPressed()
        }
    }

    fun renderResultError(e: Throwable) {
        progressDialog?.dismiss()
    }

    override fun render(viewState: AuthMainViewState) {
        when (viewState) {
            is AuthMainViewState.Initial -> {}
            is AuthMainViewState.Loading -> showProgressDialog()
            is AuthMainViewState.Success -> showSuccessAndClose()
            is AuthMainViewState.Failure -> renderResultError(viewState.error)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

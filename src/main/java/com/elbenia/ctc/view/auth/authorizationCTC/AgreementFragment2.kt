/*
 * Shows a legal document, either the user agreement or the privacy policy, in a WebView under a
 * toolbar titled to match. The document type travels in the fragment arguments: newInstance writes
 * it and onViewCreated reads it back. onViewCreated then picks the title and URL from string
 * resources and wires the toolbar back button to the activity.
 */
package com.elbenia.ctc.view.auth.authorizationCTC

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import com.elbenia.ctc.R
import com.elbenia.ctc.utils.StatusBarColor
import com.elbenia.ctc.utils.adjustUI
import com.google.android.material.appbar.MaterialToolbar

class AgreementFragment2 : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.auth_agreement, container, false).apply {
            adjustUI(this@AgreementFragment2, this, statusBarColor = StatusBarColor.CTC_GREY, statusBarDark = false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing argument, or one of another type, falls back to USER_AGREEMENT, so the screen
        // always has a document to show.
        val agreementType = arguments?.getSerializable("agreementType") as? AgreementType ?: AgreementType.USER_AGREEMENT

        val title = when (agreementType) {
            AgreementType.USER_AGREEMENT -> getString(R.string.ua)
            AgreementType.PRIVACY_POLICY -> getString(R.string.pp)
        }

        requireView().findViewById<MaterialToolbar>(R.id.toolbar).apply {
            this.title = title
            setNavigationOnClickListener {
                getLifecycleActivity()?.onBackPressed()
            }
        }

        val url = when (agreementType) {
            AgreementType.USER_AGREEMENT -> getString(R.string.ua_url)
            AgreementType.PRIVACY_POLICY -> getString(R.string.pp_url)
        }

        requireView().findViewById<WebView>(R.id.web_view).apply {
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            // Setting a WebViewClient keeps navigation from the loaded page inside this WebView
            // rather than handing links to another app.
            webViewClient = WebViewClient()
            loadUrl(url)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        /**
         * Use this instead of the bare constructor; the key must match the one read in
         * onViewCreated.
         */
        fun newInstance(agreementType: AgreementType): AgreementFragment2 {
            return AgreementFragment2().apply {
                arguments = Bundle().apply {
                    putSerializable("agreementType", agreementType)
                }
            }
        }
    }
}

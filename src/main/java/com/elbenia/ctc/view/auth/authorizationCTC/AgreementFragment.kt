/*
 * Shows either the user agreement or the privacy policy in a WebView under a toolbar. newInstance
 * stores the chosen AgreementType in the arguments bundle, and onViewCreated reads it back to pick
 * the toolbar title and page URL from string resources. The view binding lives from onCreateView
 * to onDestroyView, and the toolbar's navigation button hands off to the activity's back handling.
 */
package com.elbenia.ctc.view.auth.authorizationCTC

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import com.elbenia.ctc.app.R
import com.elbenia.ctc.app.databinding.AuthAgreementBinding
import com.elbenia.ctc.utils.StatusBarColor
import com.elbenia.ctc.utils.adjustUI

class AgreementFragment : Fragment() {

    private var _binding: AuthAgreementBinding? = null
    /**
     * Non-null accessor that is valid only between onCreateView and onDestroyView; reading it
     * outside that window throws.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = AuthAgreementBinding.inflate(inflater, container, false)
        adjustUI(
            fragment = this,
            root = binding.root,
            statusBarColor = StatusBarColor.CTC_GREY,
            makeBelowStatusBarColor = false,
            makeLightStatusBar = false
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Missing arguments or a value of another type fall back to USER_AGREEMENT, so a fragment
        // built with the no-argument constructor shows the user agreement.
        val agreementType: AgreementType = arguments?.getSerializable(AGREEMENT_TYPE) as? AgreementType ?: AgreementType.USER_AGREEMENT
        val title = when (agreementType) {
            AgreementType.USER_AGREEMENT -> {
                getString(R.string.ua)
            }
            AgreementType.PRIVACY_POLICY -> {
                getString(R.string.pp)
            }
        }
        val url = when (agreementType) {
            AgreementType.USER_AGREEMENT -> {
                getString(R.string.ua_url)
            }
            AgreementType.PRIVACY_POLICY -> {
                getString(R.string.pp_url)
            }
        }
        binding.apply {
            toolbar.apply {
                this.title = title
                setNavigationOnClickListener {
                    activity?.onBackPressed()
                }
            }
            webView.apply {
                // JavaScript and DOM storage are turned on for the loaded page, and the plain
                // WebViewClient keeps link navigation inside this WebView rather than opening an
                // external browser.
                settings.javaScriptEnabled = true
                settings.domStorageEnabled = true
                webViewClient = WebViewClient()
                loadUrl(url)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment does not hold the destroyed view hierarchy while it sits on the
        // back stack.
        _binding = null
    }

    companion object {
        /**
         * Bundle key shared by newInstance for writing and onViewCreated for reading.
         */
        private const val AGREEMENT_TYPE = "agreementType"

        fun newInstance(agreementType: AgreementType): AgreementFragment {
            return AgreementFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(AGREEMENT_TYPE, agreementType)
                }
            }
        }
    }
}

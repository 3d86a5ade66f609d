package com.elbenia.ctc.view.main.fragments.trivia

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import com.elbenia.ctc.app.databinding.SimpleWebviewBinding
import com.elbenia.ctc.data.api.ServerAddress

/**
 * The trivia game of the special-project tab, while it is on: the game's page from the trivia
 * host, in a web view.
 */
class TriviaFragment : Fragment() {

    private var _binding: SimpleWebviewBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView. Any other access throws
     * NullPointerException.
     */
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = SimpleWebviewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding.webView) {
            // A plain WebViewClient keeps link navigation inside this web view instead of handing
            // it to a browser.
            webViewClient = WebViewClient()
            // These are enabled for the game page's scripts and its local storage.
            settings.domStorageEnabled = true
            settings.javaScriptEnabled = true
            loadUrl(ServerAddress.route(TRIVIA_URL))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment does not hold a destroyed view while it is on the back stack.
        _binding = null
    }

    companion object {
        /** The game's page, on the host that also tells when the game is on. */
        const val TRIVIA_URL = "https://victorina.media-app.example/"
    }
}

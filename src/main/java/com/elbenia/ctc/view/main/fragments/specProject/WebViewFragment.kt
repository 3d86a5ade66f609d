/*
 * Shows one web page inside the app. newInstance puts the url and the adjustUI flag into the
 * arguments. onCreateView inflates the binding and, only when the flag is true, runs adjustUI on
 * the root with the black status bar colour. onViewCreated then reads the url, configures the
 * WebView and loads the page. The binding is non-null from onCreateView until onDestroy clears it.
 */
package com.elbenia.ctc.view.main.fragments.specProject

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import com.elbenia.ctc.app.databinding.SimpleWebviewBinding
import com.elbenia.ctc.utils.StatusBarColor
import com.elbenia.ctc.utils.adjustUI

 /**
  * Внутренний веб-фрагмент, который можно использовать
  * для отображения веб-страниц в приложении
  */
 class WebViewFragment : Fragment() {

     private var _binding: SimpleWebviewBinding? = null
     /**
      * Throws NullPointerException if used before onCreateView or after onDestroy has cleared the
      * backing field.
      */
     private val binding: SimpleWebviewBinding get() = _binding!!

     override fun onCreateView(
         inflater: LayoutInflater,
         container: ViewGroup?,
         savedInstanceState: Bundle?
     ): View {
         _binding = SimpleWebviewBinding.inflate(inflater, container, false)
         // Missing arguments or a missing key give null, so by default the root is returned
         // without adjustment.
         return if (arguments?.getBoolean(ADJUST_UI_KEY) == true) {
             binding.root.also {
                 adjustUI(it, StatusBarColor.CTC_BLACK, false, false, false, false)
             }
         } else {
             binding.root
         }
     }

     override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
         super.onViewCreated(view, savedInstanceState)

         // A fragment built without newInstance has no url and fails here with
         // IllegalArgumentException.
         val url = arguments?.getString(URL_KEY) ?: throw IllegalArgumentException("No url specified")

         with(binding.webView) {
             // A plain WebViewClient keeps followed links loading in this WebView instead of
             // handing them to an external browser.
             webViewClient = WebViewClient()

             settings.domStorageEnabled = true
             settings.javaScriptEnabled = true

             loadUrl(url)
         }

     }

     override fun onDestroy() {
         super.onDestroy()
         _binding = null
     }

     companion object {

         private const val URL_KEY = "url"
         private const val ADJUST_UI_KEY = "adjustUI"

         /**
          * Создает вебфрагмент
          *
          * @param url адрес загружаемой страницы
          * @param adjustUI флаг для определния, нто ли нужен корректировки ui для статус бара(актуально для отображения
          * чисто web сайтов)
          */
         fun newInstance(
            url: String,
            adjustUI: Boolean = false
         ): WebViewFragment {
             val fragment = WebViewFragment()
             fragment.arguments = Bundle().apply {
                 putString(URL_KEY, url)
                 putBoolean(ADJUST_UI_KEY, adjustUI)
             }
             return fragment
         }
     }

 }

package com.elbenia.ctc.view.main.dialog

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.elbenia.ctc.app.databinding.UpdatePopupBinding

/**
 * Tells that this version is no longer served; its one button opens the app's store page. The
 * caller makes it not cancelable, so the app can't be used past it.
 */
class AppUpdateDialogFragment : DialogFragment() {

    private var _binding: UpdatePopupBinding? = null
    /**
     * Throws outside the span from onCreateView to onDestroyView, when no view exists.
     */
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = UpdatePopupBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.buttonUpdate.setOnClickListener { openStorePage() }
    }

    private fun openStorePage() {
        val packageName = requireContext().packageName
        try {
            // The market scheme opens the store app; with nothing to handle it,
            // ActivityNotFoundException sends the same package to the store's web page instead.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
        } catch (e: ActivityNotFoundException) {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName")))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view; clearing this stops it holding the destroyed views.
        _binding = null
    }
}

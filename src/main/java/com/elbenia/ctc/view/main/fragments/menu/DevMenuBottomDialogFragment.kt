/*
 * Shows a full-screen developer dialog for choosing the API environment and for handling the API
 * log file. Dependencies are injected in onAttach, before any view exists. onViewCreated first
 * marks the stored environment in the radio group and only then attaches the change listener, so
 * that initial check does not count as a user change. Picking another environment logs out any
 * signed-in user in a coroutine and stores the new choice. Two buttons share the log file or empty
 * it in app-private storage.
 */
package com.elbenia.ctc.view.main.fragments.menu

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.FileProvider
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import com.elbenia.ctc.CtcApplication
import com.elbenia.ctc.app.R
import com.elbenia.ctc.app.databinding.DevMenuLayoutBinding
import com.elbenia.ctc.data.api.ApiEnvironment
import com.elbenia.ctc.data.utils.PrefsHelper
import com.elbenia.ctc.domain.repository.UserRepository
import java.io.File
import java.io.PrintWriter
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DevMenuBottomDialogFragment : DialogFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; reading binding outside that window
     * throws a NullPointerException.
     */
    private var _binding: DevMenuLayoutBinding? = null
    private val binding: DevMenuLayoutBinding
        get() = _binding!!

    @Inject
    lateinit var prefsHelper: PrefsHelper

    @Inject
    lateinit var userProfileRepository2: UserRepository

    private var job: Job? = null

    /**
     * Injection must run here, before onViewCreated reads prefsHelper, or the lateinit properties
     * throw when first accessed.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        (requireActivity().application as CtcApplication).appComponent.inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DevMenuLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Any environment without its own button, including whatever else the else branch catches,
        // is shown as stage.
        when (prefsHelper.apiEnvironment) {
            ApiEnvironment.STAGE -> binding.apiEnvRadioGroup.check(R.id.stage_radio_button)
            ApiEnvironment.PREPROD -> binding.apiEnvRadioGroup.check(R.id.preprod_radio_button)
            ApiEnvironment.PROD_DEMO -> binding.apiEnvRadioGroup.check(R.id.prod_demo_radio_button)
            ApiEnvironment.PROD -> binding.apiEnvRadioGroup.check(R.id.prod_radio_button)
            else -> binding.apiEnvRadioGroup.check(R.id.stage_radio_button)
        }

        // Each change cancels an earlier logout job that has not finished and starts a new one.
        // The coroutine runs in lifecycleScope, so it is cancelled if the fragment is destroyed.
        binding.apiEnvRadioGroup.setOnCheckedChangeListener { _, id ->
            // Switching environment clears the access token and user profile
            job?.cancel()
            job = lifecycleScope.launch { clearTokenAndProfile() }

            when (id) {
                R.id.stage_radio_button -> prefsHelper.apiEnvironment = ApiEnvironment.STAGE
                R.id.preprod_radio_button -> prefsHelper.apiEnvironment = ApiEnvironment.PREPROD
                R.id.prod_demo_radio_button -> prefsHelper.apiEnvironment = ApiEnvironment.PROD_DEMO
                R.id.prod_radio_button -> prefsHelper.apiEnvironment = ApiEnvironment.PROD
            }
        }

        // The log file is exposed through a FileProvider content URI with a read grant, so the
        // receiving app can read a file that is otherwise private to this app.
        binding.shareLogsBtn.setOnClickListener {
            val file = File(requireContext().filesDir, "apiLog.txt")
            val uri = FileProvider.getUriForFile(
                requireContext(),
                "com.elbenia.ctc.provider",
                file
            )
            val intent = Intent()
            intent.action = Intent.ACTION_SEND
            intent.putExtra(Intent.EXTRA_STREAM, uri)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.type = "text/*"
            startActivity(intent)
        }

        binding.clearLogsBtn.setOnClickListener {
            val file = File(requireContext().filesDir, "apiLog.txt")
            // Opening a PrintWriter on the file creates it or truncates it to zero length, and
            // closing it at once leaves the file empty.
            PrintWriter(file).close()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onStart() {
        super.onStart()
        // Setting the size after super.onStart lets the dialog window fill the screen rather than
        // use the default dialog size.
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    /**
     * Runs on the IO dispatcher. logout is called only when user data exists, so with no signed-in
     * user this does nothing.
     */
    private suspend fun clearTokenAndProfile() {
        withContext(Dispatchers.IO) {
            if (userProfileRepository2.getUserData() != null) {
                userProfileRepository2.logout()
            }
        }
    }
}

/*
 * Shows an age-agreement dialog and reports the user's answer to its parent fragment, which must
 * implement AgeAgreementListener or onCreate throws. The positive button reports acceptance and
 * the negative button reports rejection, each then dismissing the dialog. Cancelling the dialog,
 * by back press or an outside touch, also reports rejection. The view binding exists only between
 * onCreateView and onDestroyView.
 */
package com.elbenia.ctc.view.player

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.elbenia.ctc.app.databinding.DialogAgeAgreementBinding

class AgeAgreementDialogFragment : DialogFragment() {

    interface AgeAgreementListener {
        fun onAgeAgreementAccepted()
        fun onAgeAgreementRejected()
    }

    private lateinit var listener: AgeAgreementListener

    private var _binding: DialogAgeAgreementBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so use it only while the view
     * exists.
     */
    private val binding get() = _binding!!

    override fun onStart() {
        super.onStart()
        // Width is 90% of the screen, for example 1080 px gives 972.0, which toInt truncates; it
        // is set in onStart because the dialog window exists by then.
        val width = resources.displayMetrics.widthPixels * 0.9
        dialog?.window?.apply {
            setLayout(
                width.toInt(),
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only the parent fragment is checked, not the activity, so this dialog must be shown from
        // a fragment's child fragment manager.
        listener = (parentFragment as? AgeAgreementListener)
            ?: throw ClassCastException("Parent fragment must implement AgeAgreementListener")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogAgeAgreementBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.ageAgreementButtonPositive.setOnClickListener {
            listener.onAgeAgreementAccepted()
            dismiss()
        }
        binding.ageAgreementButtonNegative.setOnClickListener {
            listener.onAgeAgreementRejected()
            dismiss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // dismiss() from the buttons does not trigger onCancel, so each button press reaches the
        // listener once and is never reported twice.
        listener.onAgeAgreementRejected()
    }
}

/*
 * Shows a bottom sheet that tells the user how to cancel a subscription, depending on how it was
 * paid for. newInstance stores the payment method's enum name in the fragment arguments.
 * onViewCreated turns that name back into the enum and shows the matching description, with a
 * close button that dismisses the sheet.
 */
package com.elbenia.ctc.view.main.fragments.menu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.elbenia.ctc.app.R
import com.elbenia.ctc.app.databinding.DisableSubLayoutBinding
import com.elbenia.ctc.domain.models.v2.PaymentMethodType
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class DisableSubBottomDialogFragment : BottomSheetDialogFragment() {

    private var _binding: DisableSubLayoutBinding? = null
    private val binding: DisableSubLayoutBinding
        get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DisableSubLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // valueOf throws IllegalArgumentException for a missing or unknown name, so the fragment
        // has to be created through newInstance.
        val paymentMethod = PaymentMethodType.valueOf(
            requireArguments().getString(PAYMENT_METHOD_KEY, "")
        )
        // As an expression without an else, this when must cover every PaymentMethodType. Adding a
        // new type stops compilation here until it is given a text.
        val description = when (paymentMethod) {
            PaymentMethodType.CARD -> R.string.disable_sub_description_web
            PaymentMethodType.APP_STORE -> R.string.disable_sub_description_appstore
            PaymentMethodType.GOOGLE_PLAY -> R.string.disable_sub_description_googleplay
        }
        binding.disableSubDescriptionTv.setText(description)
        binding.disableSubCloseButton.setOnClickListener {
            this.dismiss()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
    }

    companion object {

        private const val PAYMENT_METHOD_KEY = ""

        /**
         * The method travels in the arguments bundle rather than a constructor, so it is still
         * there when the system recreates the fragment.
         */
        fun newInstance(paymentMethod: PaymentMethodType): DisableSubBottomDialogFragment {
            return DisableSubBottomDialogFragment().apply {
                arguments =
                    bundleOf(PAYMENT_METHOD_KEY to paymentMethod.name)
            }
        }

    }

}

/*
 * Base of the two paywall screens. Subclasses supply the resources and formatted texts; this class
 * binds the payment layout, forwards every click to PaywallBaseViewModel and redraws from its
 * uiState flow. Each new state first closes any open progress dialog and picks which of the
 * loading, offer and done panels shows. It then fills the offer texts when the state carries a
 * model, and opens the dialog or sets the done text the state calls for. viewModelFactory must be
 * set before viewModel is first read in onViewCreated.
 */
package com.elbenia.ctc.view.payment

import android.app.Dialog
import android.os.Bundle
import android.text.Annotation
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.elbenia.ctc.app.R
import com.elbenia.ctc.app.databinding.FragmentPayment2Binding
import com.elbenia.ctc.app.databinding.RestoreSubProgressDialogBinding
import com.elbenia.ctc.data.billing.PurchaseNotFoundException
import com.elbenia.ctc.utils.setSpanAction
import com.elbenia.ctc.utils.showProgressDialog
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * A paywall: the store's offer of the basic subscription, buying it (signed-in users only; the
 * others are sent to sign in), restoring a bought one, and the agreements. The trial and the paid
 * variant give the texts and the icon.
 */
abstract class PaywallBaseFragment : Fragment() {

    /**
     * Resources and switches that differ between the trial and paid paywalls, read in
     * onViewCreated and render.
     */
    @get:StringRes
    abstract val titleTextRes: Int

    @get:DrawableRes
    abstract val paymentTvIconRes: Int

    @get:StringRes
    abstract val purchaseProgressTextRes: Int

    @get:StringRes
    abstract val purchaseSuccessTextRes: Int

    @get:StringRes
    abstract val purchaseErrorTextRes: Int

    abstract val bottomImgVisible: Boolean

    /**
     * Text makers called with the subscription model each time a state carrying a model is drawn.
     */
    abstract fun getPaymentText(model: SubscriptionModel): String

    abstract fun getBuyBtnText(model: SubscriptionModel): String

    abstract fun getSubscriptionDescription(model: SubscriptionModel): CharSequence

    /**
     * The application component's paywallBaseViewModelFactory(), set by PaywallContainerFragment when
     * this fragment is attached.
     */
    lateinit var viewModelFactory: PaywallBaseViewModel.Factory

    /**
     * Made with the fragment's arguments as its saved state, so it reads the "initiator".
     */
    protected val viewModel: PaywallBaseViewModel by lazy {
        // The anonymous factory ignores key and modelClass and always builds a
        // PaywallBaseViewModel, so it must only be asked for that class, as on the next line.
        val factory = object : AbstractSavedStateViewModelFactory(this, arguments) {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T =
                viewModelFactory.create(handle) as T
        }
        // Scoped to this fragment, so the view model outlives a view recreation but not the
        // fragment itself.
        ViewModelProvider(this, factory)[PaywallBaseViewModel::class.java]
    }

    private var _binding: FragmentPayment2Binding? = null
    private val binding get() = _binding!!

    /**
     * The progress dialog now open, if any; error dialogs are not held here.
     */
    private var dialog: Dialog? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentPayment2Binding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            mainTitle.setText(titleTextRes)
            paymentTv3.setCompoundDrawablesRelativeWithIntrinsicBounds(paymentTvIconRes, 0, 0, 0)
            subPurchasedImg.visibility = if (bottomImgVisible) View.VISIBLE else View.GONE
            buyBtn.setOnClickListener { viewModel.onBuySubClick() }
            restoreTv.setOnClickListener { viewModel.onRestoreSubClick() }
            subPurchasedBtn.setOnClickListener { viewModel.onContinueClick() }
            // Toggles the full description without a state change, so it returns to the layout's
            // default when the view is made again.
            descriptionSwitchTv.setOnClickListener {
                descriptionTv.visibility = if (descriptionTv.visibility == View.VISIBLE) View.GONE else View.VISIBLE
            }
        }
        initAgreementLinks()
        // The auth screens tell a sign-in to the manager that holds the paywall's container.
        parentFragment?.setFragmentResultListener("authSuccess") { _, _ -> viewModel.onAuthSuccess() }
        // Both collectors run in the view's lifecycle scope and are cancelled when the view is
        // destroyed.
        viewModel.uiState.onEach(::render).launchIn(viewLifecycleOwner.lifecycleScope)
        // Only non-null values open a dialog, one per emitted value; dismissing it tells the view
        // model the error was seen.
        viewModel.billingUnavailableState.filterNotNull().onEach {
            showError(R.string.billing_unavailable_error) { viewModel.consumeBillingUnavailableError() }
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun initAgreementLinks() {
        // The string must carry at least two Annotation spans, since both indexes are read without
        // a check.
        val text = SpannableString(getText(R.string.subscription_asterisk_text_2))
        // The first annotation marks the user agreement, the second the privacy policy.
        val annotations = text.getSpans(0, text.length, Annotation::class.java)
        text.setSpanAction(annotations[0]) { viewModel.onUserAgreementClick() }
        text.setSpanAction(annotations[1]) { viewModel.onPrivacyPolicyClick() }
        binding.asteriskTv2.text = text
        // Without LinkMovementMethod, taps would not reach the span actions.
        binding.asteriskTv2.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * A progress dialog is closed on every state, so it lives only as long as the progress state
     * that opened it.
     */
    private fun render(state: PaywallViewState) {
        dialog?.dismiss()
        dialog = null
        // The three done states share the purchased panel and differ only in its text.
        val done = state is PaywallViewState.PurchaseSuccess || state is PaywallViewState.RestoreSubSuccess ||
            state is PaywallViewState.UserAlreadySubscribed
        binding.apply {
            progress.visibility = if (state is PaywallViewState.Loading) View.VISIBLE else View.GONE
            // The offer panel needs a state with a model that is not done; done hides it even when
            // the state carries a model.
            subDetailsLayout.visibility = if (state is PaywallViewState.WithModel && !done) View.VISIBLE else View.GONE
            subPurchasedLayout.visibility = if (done) View.VISIBLE else View.GONE
            subPurchasedBackground.visibility = subPurchasedLayout.visibility
        }
        (state as? PaywallViewState.WithModel)?.model?.let(::showModel)
        // Error dialogs are not stored in dialog, so the next state does not close them. A
        // PurchaseNotFoundException gets its own message, meaning nothing was found to restore;
        // any other restore failure gets the general one.
        when (state) {
            is PaywallViewState.PurchaseProgress -> dialog = showProgressDialog(requireContext(), purchaseProgressTextRes)
            is PaywallViewState.RestoreSubProgress -> showRestoreProgress()
            is PaywallViewState.PurchaseError -> showError(purchaseErrorTextRes) { viewModel.onErrorDismissed() }
            is PaywallViewState.RestoreSubError -> showError(
                if (state.exception is PurchaseNotFoundException) R.string.no_purchase_error else R.string.restore_sub_error
            ) { viewModel.onErrorDismissed() }
            is PaywallViewState.PurchaseSuccess -> binding.subPurchasedText.setText(purchaseSuccessTextRes)
            is PaywallViewState.RestoreSubSuccess -> binding.subPurchasedText.setText(R.string.sub_restore_success)
            is PaywallViewState.UserAlreadySubscribed -> binding.subPurchasedText.setText(R.string.sub_already_owned_description)
            is PaywallViewState.Loading, is PaywallViewState.ModelSuccess -> Unit
        }
    }

    private fun showModel(model: SubscriptionModel) {
        binding.apply {
            paymentTv3.text = getPaymentText(model)
            buyBtn.text = getBuyBtnText(model)
            descriptionTv.text = getSubscriptionDescription(model)
        }
    }

    /**
     * Cancelling with back calls onRestoreSubCanceled; taps outside the dialog do not cancel it.
     */
    private fun showRestoreProgress() {
        dialog = AlertDialog.Builder(requireContext())
            .setView(RestoreSubProgressDialogBinding.inflate(layoutInflater).root)
            .setOnCancelListener { viewModel.onRestoreSubCanceled() }
            .show()
            .apply { setCanceledOnTouchOutside(false) }
    }

    /**
     * However the dialog closes, with OK or back, the dismiss listener runs onDismiss.
     */
    private fun showError(@StringRes message: Int, onDismiss: () -> Unit) {
        AlertDialog.Builder(requireContext())
            .setMessage(message)
            .setPositiveButton(android.R.string.ok, null)
            .setOnDismissListener { onDismiss() }
            .show()
    }

    /**
     * Closes an open progress dialog so it does not outlive the view, then drops the binding.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        dialog?.dismiss()
        dialog = null
        _binding = null
    }
}

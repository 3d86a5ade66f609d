/*
 * Shows the menu screen's profile, subscription status and footer links, driven by a presenter
 * that pushes MenuViewState values into render. Dependencies are injected in onAttach, so the
 * presenter exists by the time onCreate starts it. Taps are forwarded to the presenter, and the
 * resulting UI change arrives later through render. The view binding lives only between
 * onCreateView and onDestroyView. Restore-subscription progress and error dialogs are kept in
 * fields so a later state can dismiss them.
 */
package com.elbenia.ctc.view.main.fragments.menu

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.Annotation
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import com.bumptech.glide.Glide
import com.elbenia.ctc.app.R
import com.elbenia.ctc.app.databinding.FragmentMenu2Binding
import com.elbenia.ctc.base.BaseFragment
import com.elbenia.ctc.domain.models.v2.LoginType
import com.elbenia.ctc.domain.models.v2.PaymentMethodType
import com.elbenia.ctc.domain.models.v2.UserDataModel
import com.elbenia.ctc.utils.FeedbackHelper
import com.elbenia.ctc.utils.StatusBarColor
import com.elbenia.ctc.utils.adjustUI
import com.elbenia.ctc.view.main.MainActivity
import javax.inject.Inject
import org.threeten.bp.ZoneId
import org.threeten.bp.format.DateTimeFormatter

class MenuFragment : BaseFragment<MenuViewState>() {
    @Inject override lateinit var mainPresenter: MenuPresenter

    private var _binding: FragmentMenu2Binding? = null
    /**
     * Non-null accessor over _binding; it throws NullPointerException if used before onCreateView
     * or after onDestroyView, so every caller must run inside the view lifecycle.
     */
    private val binding get() = _binding!!

    /**
     * Kept so renderResultSuccess and renderRestoreSubError can dismiss the dialog shown by
     * renderRestoreSubProgress.
     */
    private var progressDialog: Dialog? = null
    private var errorDialog: Dialog? = null

    // Taps on the version label; every 8th tap opens the developer menu
    private var versionClickCount = 0

    /**
     * Injection runs here, before onCreate, because onCreate calls mainPresenter and the lateinit
     * field would otherwise throw; the host must be MainActivity or the cast fails.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        (activity as MainActivity).videomoreComponent.inject(this)
    }

    //region Lifecycle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mainPresenter.onCreate()
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentMenu2Binding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        adjustUI(this, binding.root, StatusBarColor.CTC_BLACK)
        initUi()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment, which can outlive its view, does not hold the
        // destroyed view hierarchy.
        _binding = null
    }
    //endregion

    //region Init
    private fun initUi() {
        binding.swipeRefresh.setOnRefreshListener { mainPresenter.refresh() }
        binding.profileLogout.setOnClickListener { mainPresenter.onLogoutClicked() }
        // The button's current label is passed along, so the presenter receives whichever of the
        // trial or buy-subscription texts renderModel last set.
        binding.buySubBtn.setOnClickListener { mainPresenter.onBuySubClick(binding.buySubBtn.text.toString()) }

        binding.versionNameTv.text = getString(R.string.version_name, "7.1.2")
        // The counter is never reset, so the menu opens again on the 16th tap, the 24th and so on;
        // it starts over only when the fragment instance is recreated.
        binding.versionNameTv.setOnClickListener {
            versionClickCount++
            if (versionClickCount % 8 == 0) {
                DevMenuBottomDialogFragment().show(childFragmentManager, "devMenu")
            }
        }
        binding.feedbackTv.setOnClickListener {
            // Sends feedback to the feedback_email address with a subject built from the
            // feedback_theme resource and two hard-coded arguments.
            FeedbackHelper.sendFeedback(requireContext(), getString(R.string.feedback_email),
                    getString(R.string.feedback_theme, "7.1.2", 5080))
        }

        initSpannable()
    }

    private fun initSpannable() {
        val text = SpannableString(getText(R.string.menu_confirm_ua))
        // The resource text must carry at least two Annotation spans: the first marks the user
        // agreement link, the second the privacy policy link. With fewer, the indexing below
        // throws IndexOutOfBoundsException.
        val annotation = text.getSpans(0, text.length, Annotation::class.java)

        text.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                // Cancels pending input events on the text view so the tap is not also handled as
                // another click or long press.
                widget.cancelPendingInputEvents()
                mainPresenter.onUserAgreementClick()
            }
        }, text.getSpanStart(annotation[0]), text.getSpanEnd(annotation[0]), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        text.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                widget.cancelPendingInputEvents()
                mainPresenter.onPrivacyPolicyClick()
            }
        }, text.getSpanStart(annotation[1]), text.getSpanEnd(annotation[1]), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        // Colors the whole string black, link ranges included.
        text.setSpan(ForegroundColorSpan(Color.BLACK), 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        binding.confirmUaText.text = text
        // Without LinkMovementMethod the TextView does not pass taps to ClickableSpan; the
        // transparent highlight hides the tint shown while a link is pressed.
        binding.confirmUaText.movementMethod = LinkMovementMethod.getInstance()
        binding.confirmUaText.highlightColor = Color.TRANSPARENT
    }
    //endregion

    //region View
    override fun render(viewState: MenuViewState) {
        // Loading hides all content, while Refreshing keeps the current content under the swipe
        // spinner.
        when (viewState) {
            is MenuViewState.Loading -> renderProgressFirst()
            is MenuViewState.Refreshing -> renderProgressRefresh()
            is MenuViewState.Success -> renderResultSuccess(viewState.value, viewState.trialAvailable)
            is MenuViewState.Failure -> renderResultError(viewState.error)
            is MenuViewState.RestoreSubProgress -> renderRestoreSubProgress()
            is MenuViewState.RestoreSubError -> renderRestoreSubError(viewState.error)
        }
    }

    private fun renderProgressFirst() {
        with(binding) {
            progressLayout.visibility = View.VISIBLE
            profileGroup.visibility = View.GONE
            subEnabledGroup.visibility = View.GONE
            subDisabledGroup.visibility = View.GONE

            // Swipe is disabled during the first load, so the user cannot start a refresh before
            // any data has arrived.
            swipeRefresh.isEnabled = false
            swipeRefresh.isRefreshing = false
            lMainError.lError.visibility = View.GONE
        }
    }

    private fun renderProgressRefresh() {
        with(binding) {
            // Only the spinner changes; the profile and subscription groups from the previous
            // render stay visible.
            swipeRefresh.isEnabled = true
            swipeRefresh.isRefreshing = true
        }
    }

    private fun renderResultSuccess(item: UserDataModel, trialAvailable: Boolean) {
        // Closes any restore-subscription progress or error dialog that is still showing.
        progressDialog?.dismiss()
        errorDialog?.dismiss()

        with(binding) {
            progressLayout.visibility = View.GONE
            swipeRefresh.isEnabled = true
            swipeRefresh.isRefreshing = false
            lMainError.lError.visibility = View.GONE

            profileGroup.visibility = View.VISIBLE
            renderModel(item, trialAvailable)
        }
    }

    private fun renderResultError(error: Throwable) {
    }

    private fun renderModel(item: UserDataModel, trialAvailable: Boolean) {
        with(binding) {
            // Exactly one of the two subscription groups is visible, chosen by hasSubscription.
            subEnabledGroup.visibility =
                if (item.hasSubscription) View.VISIBLE else View.GONE
            subDisabledGroup.visibility =
                if (!item.hasSubscription) View.VISIBLE else View.GONE

            if (item.hasSubscription) {
                renderHasSubscription(item)
            }
            buySubBtn.setText(R.string.navigation_menu_buy_subscription)
            buySubBtn.setText(if (trialAvailable) R.string.navigation_menu_trial
            else R.string.navigation_menu_buy_subscription)

            // Anonymous users get no logout and a profile background that starts auth. For other
            // users the listener is cleared, so it does not stay active from an earlier anonymous
            // render.
            if (item.loginType == LoginType.ANONYMOUS) {
                profileLogout.visibility = View.GONE
                profileBackground.setOnClickListener { mainPresenter.onAuthClicked() }
                enterTv.setText(R.string.navigation_menu_enter)
            } else {
                profileLogout.visibility = View.VISIBLE
                profileBackground.setOnClickListener(null)
                enterTv.text = buildDisplayName(item)
            }

            // Passing null makes Glide show the fallback drawable. Null is passed when avatar or
            // images is null, or the images list is empty, because the null-safe chain then yields
            // null or true, neither of which equals false.
            Glide.with(this@MenuFragment)
                .load(if (item.avatar?.images?.isNullOrEmpty() != false) null else item.avatar)
                .fallback(R.drawable.ic_avatar_placeholder)
                .into(avatarImg)
        }
    }

    /**
     * Joins the non-empty first and last names with a space. If both are null or empty, it falls
     * back to email, then to the R.string.me text; for example, a first name with a null last name
     * gives just the first name.
     */
    private fun buildDisplayName(userDataModel: UserDataModel): String {
        return listOf(userDataModel.firstName, userDataModel.lastName)
            .filter { !it.isNullOrEmpty() }.joinToString(" ").ifEmpty {
                userDataModel.email ?: getString(R.string.me)
            }
    }

    private fun renderHasSubscription(item: UserDataModel) {
        with(binding) {
            // Set only when an expiry time exists: the time is converted to the device time zone
            // and formatted as an unpadded day, the full month name and a four-digit year.
            item.subscriptionExpiryTime?.let {
                subEnabledDuration.text = getString(
                    if (item.isSubscriptionTrial) R.string.trial_active_duration
                    else R.string.subscription_active_duration,
                    it.withZoneSameInstant(ZoneId.systemDefault())
                        .format(DateTimeFormatter.ofPattern("d MMMM yyyy"))
                )
            }
            // Picks the trial or subscription title and fills it with the label for the payment
            // method; each PaymentMethodType maps to one string.
            val payment = getString(
                if (item.isSubscriptionTrial) R.string.trial_payment_method_title
                else R.string.sub_payment_method_title,
                getString(
                    when (item.paymentMethodType) {
                        PaymentMethodType.CARD -> R.string.sub_payment_method_web
                        PaymentMethodType.APP_STORE -> R.string.sub_payment_method_appstore
                        PaymentMethodType.GOOGLE_PLAY -> R.string.sub_payment_method_googleplay
                    }
                )
            )
            subEnabledDuration.text = payment
            // The disable-subscription sheet is created for this item's payment method type.
            binding.disableSubTv.setOnClickListener {
                DisableSubBottomDialogFragment.newInstance(item.paymentMethodType)
                    .show(childFragmentManager, "disableSub")
            }
        }
    }

    private fun renderRestoreSubProgress() {
        // Reassigned on each render; outside taps do not cancel it, and Success and
        // RestoreSubError dismiss it through this field.
        progressDialog = AlertDialog.Builder(requireContext())
            .setView(R.layout.restore_sub_progress_dialog)
            .create().apply {
                setCanceledOnTouchOutside(false)
                show()
            }
    }

    private fun renderRestoreSubError(error: Throwable) {
        progressDialog?.dismiss()
        // Stored so a later Success render can close it; the OK button only dismisses it.
        errorDialog = AlertDialog.Builder(requireContext())
            .setMessage(R.string.restore_sub_error)
            .setPositiveButton(android.R.string.ok) { dialog, _ ->
                dialog.dismiss()
            }.create().apply {
                show()
            }
    }
    //endregion
}

/*
 * Shows the menu screen's profile and subscription state and sends user actions to an injected
 * MenuPresenter2, which answers by pushing MenuViewState values into render. render picks one
 * handler per state: first-load progress, pull-to-refresh, a full profile render, or the
 * restore-subscription progress and error dialogs. The two dialog fields hold whichever restore
 * dialog is open, so later states can close it. Injection in onAttach must run before onCreate,
 * because onCreate already calls the presenter.
 */
package com.elbenia.ctc.view.main.fragments.menu

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import com.elbenia.ctc.R
import com.elbenia.ctc.base.BaseFragment2
import com.elbenia.ctc.domain.models.v2.LoginType
import com.elbenia.ctc.domain.models.v2.PaymentMethodType
import com.elbenia.ctc.domain.models.v2.UserDataModel
import com.elbenia.ctc.utils.FeedbackHelper
import com.elbenia.ctc.utils.StatusBarColor
import com.elbenia.ctc.utils.adjustUI
import com.elbenia.ctc.view.main.MainActivity2
import kotlinx.android.synthetic.main.fragment_menu_2.*
import org.threeten.bp.ZoneId
import org.threeten.bp.format.DateTimeFormatter
import javax.inject.Inject

class MenuFragment2 : BaseFragment2<MenuViewState>() {

    @Inject
    override lateinit var presenter: MenuPresenter2

    /**
     * Never reset, so the developer menu opens on taps 8, 16, 24 and so on; tap 9 only raises the
     * count.
     */
    private var devMenuTapCount = 0

    /**
     * Kept so that the error or success render can dismiss a still-open restore progress dialog.
     */
    private var progressDialog: Dialog? = null
    /**
     * Kept so that a later successful render can close an error dialog the user has not dismissed.
     */
    private var errorDialog: Dialog? = null

    override fun onAttach(context: Context) {
        // The presenter is injected here because onCreate calls it and onAttach runs first.
        super.onAttach(context)
        (lifecycleActivity as MainActivity2).videomoreComponent.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter.onCreate()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_menu_2, container, false)
        adjustUI(view, StatusBarColor.CTC_BLACK)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupClickListeners()
    }

    private fun setupClickListeners() {
        // A pull asks the presenter to reload; it answers with a Refreshing state and then a
        // Success state.
        swipe_refresh.setOnRefreshListener {
            presenter.refresh()
        }
        profile_logout.setOnClickListener {
            presenter.onLogoutClicked()
        }
        buy_sub_btn.setOnClickListener {
            // Passes the label renderProfile last set, either the trial text or the buy text, so
            // the presenter can tell which offer was shown.
            presenter.onBuySubClick(buy_sub_btn.text.toString())
        }
        restore_sub_tv.setOnClickListener {
            presenter.onRestoreSubClick()
        }
        version_name_tv.text = getString(R.string.version_name, "3.5.0")
        // Every eighth tap on the version label opens the developer menu
        version_name_tv.setOnClickListener {
            devMenuTapCount += 1
            if (devMenuTapCount % 8 == 0) {
                DevMenuBottomDialogFragment().show(childFragmentManager, "devMenu")
            }
        }
        feedback_tv.setOnClickListener {
            FeedbackHelper.sendFeedback(context, getString(R.string.feedback_email),
                getString(R.string.feedback_theme,
                    "3.5.0", 4694))
        }
    }

    private fun renderSubscription(b: UserDataModel) {
        // The line is filled only when an expiry time exists; it is shifted to the device's time
        // zone and printed as day, full month name and four-digit year.
        b.subscriptionExpiryTime?.apply {
            val strRes = if (b.isSubscriptionTrial)
                R.string.trial_active_duration else R.string.subscription_active_duration
            sub_enabled_duration.text = getString(strRes,
                withZoneSameInstant(ZoneId.systemDefault())
                    .format(DateTimeFormatter.ofPattern("d MMMM yyyy")))
        }
        val paymentMethodTitle = if (b.isSubscriptionTrial)
            R.string.trial_payment_method_title
        else
            R.string.sub_payment_method_title
        // This when covers the three payment types with no else branch, so a new PaymentMethodType
        // constant will not compile until it gets a string here.
        val paymentMethodStr = when (b.paymentMethodType) {
            PaymentMethodType.CARD -> R.string.sub_payment_method_web
            PaymentMethodType.APP_STORE -> R.string.sub_payment_method_appstore
            PaymentMethodType.GOOGLE_PLAY -> R.string.sub_payment_method_googleplay
        }
        sub_enabled_method.text =
            getString(paymentMethodTitle, getString(paymentMethodStr))
        // Set again on every render so the dialog opens for the payment type of the latest data.
        disable_sub_tv.setOnClickListener {
            DisableSubBottomDialogFragment.newInstance(b.paymentMethodType)
                .show(childFragmentManager, "disableSub")
        }
    }

    private fun renderProfile(b: UserDataModel, trialSubscriptionAvailable: Boolean) {
        // Exactly one of the two subscription groups is visible after this.
        sub_enabled_group.isVisible = b.hasSubscription
        sub_disabled_group.isVisible = !b.hasSubscription
        if (b.hasSubscription)
            renderSubscription(b)
        buy_sub_btn.setText(R.string.navigation_menu_buy_subscription)
        // This call replaces the label set on the line above.
        buy_sub_btn.setText(if (trialSubscriptionAvailable)
            R.string.navigation_menu_trial else R.string.navigation_menu_buy_subscription)
        // Anonymous users get a tappable profile area that starts sign-in and no logout; for other
        // users the tap listener is removed so an old sign-in handler cannot fire.
        if (b.loginType == LoginType.ANONYMOUS) {
            profile_logout.isVisible = false
            profile_background.setOnClickListener {
                presenter.onAuthClicked()
            }
            enter_tv.setText(R.string.navigation_menu_enter)
        } else {
            profile_logout.isVisible = true
            profile_background.setOnClickListener(null)
            enter_tv.text = buildDisplayName(b)
        }
        // A null model is passed when the avatar has no images, so Glide draws the placeholder
        // instead of an empty image.
        Glide.with(this@MenuFragment2)
            .load(if (b.avatar?.images.isNullOrEmpty()) null else b.avatar)
            .fallback(R.drawable.ic_avatar_placeholder)
            .into(avatar_img)
    }

    /**
     * Joins the non-empty name parts, so first name X and last name null gives "X"; if both are
     * empty it uses the email, and without one the "me" string.
     */
    private fun buildDisplayName(userData: UserDataModel): String =
        listOf(userData.firstName, userData.lastName)
            .filter { !it.isNullOrEmpty() }.joinToString(" ")
            .ifEmpty { userData.email ?: getString(R.string.me) }

    fun renderResultError(error: Throwable) {
    }

    /**
     * The first load hides all content and turns off swipe-to-refresh so a pull cannot start while
     * the full-screen progress is showing.
     */
    fun renderProgressFirst() {
        progress_layout.isVisible = true
        profile_group.isVisible = false
        sub_enabled_group.isVisible = false
        sub_disabled_group.isVisible = false

        swipe_refresh.isEnabled = false
        swipe_refresh.isRefreshing = false
        l_error.isVisible = false
    }

    /**
     * The content stays visible during a refresh; only the swipe indicator spins.
     */
    private fun showRefreshing() {
        swipe_refresh.isEnabled = true
        swipe_refresh.isRefreshing = true
    }

    private fun showRestoreSubError(error: Throwable) {
        // Closes the progress dialog first so that only the error dialog stays on screen.
        progressDialog?.dismiss()
        val dialog = AlertDialog.Builder(requireContext())
            .setMessage(R.string.restore_sub_error)
            .setPositiveButton(android.R.string.ok, DismissClickListener)
            .create()
        dialog.show()
        errorDialog = dialog
    }

    private fun showRestoreSubProgress() {
        val dialog = AlertDialog.Builder(requireContext())
            .setView(R.layout.restore_sub_progress_dialog)
            .create()
        // A tap outside cannot close it, but the back button still can because the dialog stays
        // cancelable.
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
        progressDialog = dialog
    }

    private fun renderSuccess(value: UserDataModel, trialSubscriptionAvailable: Boolean) {
        // A restore that ends in fresh data closes both restore dialogs.
        progressDialog?.dismiss()
        errorDialog?.dismiss()

        progress_layout.isVisible = false
        swipe_refresh.isEnabled = true
        swipe_refresh.isRefreshing = false
        l_error.isVisible = false
        profile_group.isVisible = true
        renderProfile(value, trialSubscriptionAvailable)
    }

    override fun render(viewState: MenuViewState) {
        when (viewState) {
            is MenuViewState.Loading -> {
                renderProgressFirst()
            }
            is MenuViewState.Failure -> {
                renderResultError(viewState.error)
            }
            is MenuViewState.Refreshing -> {
                showRefreshing()
            }
            is MenuViewState.Success -> {
                renderSuccess(viewState.value, viewState.trialAvailable)
            }
            // RestoreSubProgress is matched by equality, without "is", since it is a single
            // object.
            MenuViewState.RestoreSubProgress -> {
                showRestoreSubProgress()
            }
            is MenuViewState.RestoreSubError -> {
                showRestoreSubError(viewState.error)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * One stateless listener object is shared by every error dialog and closes whichever dialog
     * was clicked.
     */
    private object DismissClickListener : DialogInterface.OnClickListener {
        override fun onClick(di: DialogInterface, i: Int) {
            di.dismiss()
        }
    }
}

/*
 * Drives MainActivity through the menu tab's sign-in, registration, logout and paywall screens the
 * way a user does. It finds shown views by id, types text, clicks, and then runs the main looper
 * until the expected views appear. Each test sets the onboarding flag before launch so the app
 * opens past the guide. The signed-in state is read back from the menu's views, and for the
 * paywall from the user repository.
 */
package com.elbenia.ctc.start

import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import com.elbenia.ctc.app.R
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.elbenia.ctc.view.main.MainActivity
import com.elbenia.ctc.view.payment.PaywallPayedFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/**
 * Sign-in, registration, logout and the paywall, each from the program's start through the menu
 * tab as its user goes, against the stand-in server.
 */
@RunWith(RobolectricTestRunner::class)
class AuthJourneysTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { AppRun.server }

        /**
         * An existing account that the login tests sign into. Registration uses a fresh address
         * instead.
         */
        const val DEMO = "demo@media-app.example"
    }

    private lateinit var c: ActivityController<MainActivity>

    /**
     * A depth-first search over shown views only. A hidden subtree is skipped as a whole, so a
     * view with this id on a screen underneath is not returned.
     */
    private fun shown(view: View, id: Int): View? = when {
        !view.isShown -> null
        view.id == id -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { shown(view.getChildAt(it), id) }
        else -> null
    }

    /**
     * The cast is unchecked, so a wrong T fails where the caller uses the view, not here.
     */
    private fun <T : View> find(id: Int): T? {
        @Suppress("UNCHECKED_CAST")
        return shown(c.get().window.decorView, id) as T?
    }

    /**
     * AppRun.idle fails if the view never shows in time; otherwise the second lookup is sure to
     * find it.
     */
    private fun <T : View> waitFor(id: Int): T {
        AppRun.idle { find<View>(id) != null }
        return find(id)!!
    }

    private fun texts() = AppRun.texts(c)

    /** Starts past the guide and opens the menu tab. */
    private fun openMenu() {
        // Set before launch, so the activity starts past the guide.
        AppRun.app.appComponent.getPrefsHelper().onboardingShown = true
        c = AppRun.launch()
        c.get().findViewById<BottomNavigationView>(R.id.bottom_nav_view).selectedItemId = R.id.action_menu
        // The menu counts as ready once the profile header is shown and the progress layout has
        // gone.
        AppRun.idle { find<View>(R.id.profile_background) != null && find<View>(R.id.progress_layout) == null }
    }

    /** The menu's login row, then the e-mail on the first auth screen. */
    private fun enterEmail(email: String) {
        find<View>(R.id.profile_background)!!.performClick()
        waitFor<EditText>(R.id.start_auth_flow_email_edit_text).setText(email)
        find<CheckBox>(R.id.start_auth_flow_confirm_ua)!!.isChecked = true
        find<View>(R.id.start_auth_flow_continue)!!.performClick()
    }

    private fun login(password: String) {
        enterEmail(DEMO)
        waitFor<EditText>(R.id.login_auth_flow_password_edit_text).setText(password)
        find<View>(R.id.login_auth_flow_enter)!!.performClick()
    }

    /**
     * Signed in means both the logout row and the profile header are shown.
     */
    private fun signedInMenu() =
        AppRun.idle { find<View>(R.id.profile_logout) != null && find<View>(R.id.profile_background) != null }

    @Test
    fun registerNewEmailShowsSignedInUserInMenu() {
        openMenu()
        // nanoTime makes the address new on every run, so the flow goes on to the register
        // password screen instead of login.
        val email = "new-${System.nanoTime()}@media-app.example"
        enterEmail(email)
        waitFor<EditText>(R.id.register_auth_flow_password_edit_text).setText("secret-pass")
        // Submits through the view with the start screen's Continue id; find returns it only while
        // it is shown.
        find<View>(R.id.start_auth_flow_continue)!!.performClick()
        signedInMenu()
        // The shown texts go into the failure message, to reveal what the menu held.
        assertTrue(texts().toString(), email in texts())
        assertFalse(AppRun.app.getString(R.string.navigation_menu_enter) in texts())
    }

    @Test
    fun demoLoginWrongPasswordStaysThenRightPasswordSignsIn() {
        openMenu()
        login("wrong-password")
        val layout = find<TextInputLayout>(R.id.login_auth_flow_password_text_layout)!!
        AppRun.idle { layout.error != null }
        assertEquals(AppRun.app.getString(R.string.ctc_login_wrong_password), layout.error.toString())
        // The enter button is still shown, so the wrong password kept the user on the login
        // screen.
        assertTrue(find<View>(R.id.login_auth_flow_enter) != null)

        find<EditText>(R.id.login_auth_flow_password_edit_text)!!.setText("demo-password")
        find<View>(R.id.login_auth_flow_enter)!!.performClick()
        signedInMenu()
        assertTrue(texts().toString(), find<View>(R.id.login_auth_flow_enter) == null)
    }

    @Test
    fun logoutReturnsToAnonymousMenu() {
        openMenu()
        login("demo-password")
        signedInMenu()
        find<View>(R.id.profile_logout)!!.performClick()
        // After logout the logout row is gone, but the profile header stays as the anonymous login
        // row.
        AppRun.idle { find<View>(R.id.profile_logout) == null && find<View>(R.id.profile_background) != null }
        assertTrue(texts().toString(), AppRun.app.getString(R.string.navigation_menu_enter) in texts())
    }

    @Test
    fun paywallEndsUnpaidWithoutBilling() {
        openMenu()
        login("demo-password")
        signedInMenu()
        find<View>(R.id.buy_sub_btn)!!.performClick()
        // The store can't be reached under Robolectric, so it offers no trial: the paid paywall.
        // The user stays without a subscription.
        val container = waitFor<ViewGroup>(R.id.paywall_fragment_container)
        // The container holds one child once the paywall has chosen which fragment to show.
        AppRun.idle { container.childCount == 1 }
        assertTrue(FragmentManager.findFragment<Fragment>(container.getChildAt(0)) is PaywallPayedFragment)
        // It offers the stand-in's tariff; buying and restoring each end in the store's absence.
        assertEquals("Оформить за 299 ₽ в месяц", waitFor<TextView>(R.id.buy_btn).text.toString())
        // Waits until the latest dialog's message equals the given string, then dismisses it
        // before the next tap.
        fun dialogSays(message: Int) {
            AppRun.idle { ShadowDialog.getLatestDialog()?.findViewById<TextView>(android.R.id.message)?.text == c.get().getString(message) }
            ShadowDialog.getLatestDialog().dismiss()
        }
        find<View>(R.id.buy_btn)!!.performClick()
        dialogSays(R.string.billing_unavailable_error)
        find<View>(R.id.restore_tv)!!.performClick()
        dialogSays(R.string.no_purchase_error)
        // No purchase reached the stored user data, so the subscription flag stays false.
        assertFalse(AppRun.app.appComponent.getUserRepository().getUserData()!!.hasSubscription)
    }
}

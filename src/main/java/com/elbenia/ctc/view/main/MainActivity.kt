/*
 * Hosts the app's main screen. It builds the dependency component, injects the coordinator,
 * presenter, navigator, deeplink helper and auth manager, and lays the window out edge to edge. On
 * a fresh launch, screen flow starts through the root coordinator. Deeplinks that arrive in the
 * launch intent, or later through onNewIntent, are checked by DeeplinkHelper and then passed to
 * the coordinator. The presenter receives this activity as its MainView, whose methods show the
 * forced-update dialog and hide the splash. Back presses and activity results are first offered to
 * the current fragment and to the auth manager.
 */
package com.elbenia.ctc.view.main

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import androidx.lifecycle.lifecycleScope
import cloud.mindbox.mobile_sdk.Mindbox
import com.elbenia.ctc.CtcApplication
import com.elbenia.ctc.app.R
import com.elbenia.ctc.app.databinding.ActivityMain2Binding
import com.elbenia.ctc.di.commponents.ApiVideomoreComponent
import com.elbenia.ctc.di.commponents.DaggerApiVideomoreComponent
import com.elbenia.ctc.di.modules.ActivityModule
import com.elbenia.ctc.navigation.DeeplinkHelper
import com.elbenia.ctc.navigation.RootFlowCoordinator
import com.elbenia.ctc.navigation.RootNavigator
import com.elbenia.ctc.socials.AuthManager
import com.elbenia.ctc.view.main.dialog.AppUpdateDialogFragment
import javax.inject.Inject

class MainActivity : AppCompatActivity(), MainView {

    lateinit var binding: ActivityMain2Binding
    lateinit var videomoreComponent: ApiVideomoreComponent

    @Inject
    lateinit var coordinator: RootFlowCoordinator

    @Inject
    lateinit var presenter: MainPresenter

    @Inject
    lateinit var navigator: RootNavigator

    @Inject
    lateinit var deeplinkHelper: DeeplinkHelper

    @Inject
    lateinit var authManager: AuthManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMain2Binding.inflate(layoutInflater)
        setTheme(R.style.AppTheme)

        // Injection must run before any of the lateinit fields below are used.
        initComponent()

        // On API 30 and above, the window stops fitting the system bars; older versions get the
        // same edge-to-edge layout through legacy UI flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.setDecorFitsSystemWindows(false)
            WindowCompat.setDecorFitsSystemWindows(window, false)
        } else {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        }
        setContentView(binding.root)

        presenter.onCreate(this)

        // The navigator gets the activity before the coordinator starts navigating.
        navigator.setActivity(this)
        // Runs only on a fresh start; after recreation, the restored fragments already hold the
        // screen state.
        if (savedInstanceState == null) {
            coordinator.start()
        }

        // Reopening from recents replays the old intent, so its deeplink is ignored in that case.
        if (!isLaunchFromHistory(intent)) {
            if (deeplinkHelper.acquireIntent(intent)) {
                handleDeeplink(intent)
            }
        }
    }

    /**
     * True when the launched-from-history bit is set in the intent flags.
     */
    private fun isLaunchFromHistory(intent: Intent): Boolean =
        intent.flags and Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY == Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY

    /**
     * Implemented by a fragment in the main container that wants to consume back presses;
     * returning true stops the default handling.
     */
    interface IBackPressed {

        fun handleBackPressed(): Boolean
    }

    override fun showAppUpdateRequired() {
        // Not cancelable, so the user cannot dismiss the update prompt with back or an outside
        // tap.
        AppUpdateDialogFragment()
            .also { it.isCancelable = false }
            .show(supportFragmentManager, "appUpdateDialog")
    }

    override fun hideSplash() {
        binding.splashFrame.visibility = View.GONE
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The auth manager sees each result first; only unhandled results reach the default
        // implementation.
        val handled = authManager.onActivityResult(requestCode, resultCode, data)
        if (!handled) super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.onDestroy()
        // The auth manager's resources are released together with the activity.
        authManager.dispose()
    }

    override fun onBackPressed() {
        (supportFragmentManager.findFragmentById(R.id.main_fragment_container) as? IBackPressed)
            ?.let { if (it.handleBackPressed().not()) super.onBackPressed() }
            ?: super.onBackPressed()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the stored intent so that later getIntent calls return the new one.
        setIntent(intent)
        if (deeplinkHelper.acquireIntent(intent)) {
            // Handling waits until the activity is resumed, so navigation does not run while the
            // activity is stopped.
            lifecycleScope.launchWhenResumed {
                handleDeeplink(intent)
            }
        }
    }

    private fun handleDeeplink(intent: Intent) {
        // fromMindBox is nullable; only an explicit true reports the push click to Mindbox.
        if (deeplinkHelper.fromMindBox == true) {
            Mindbox.onPushClicked(this, intent)
        }
        coordinator.handleDeeplink()
    }

    /**
     * Builds the activity component on top of the application component, keeps it in
     * videomoreComponent and injects this activity.
     */
    private fun initComponent(): ApiVideomoreComponent =
        DaggerApiVideomoreComponent.builder()
            .applicationComponent((application as CtcApplication).appComponent)
            .activityModule(ActivityModule(this))
            .build()
            .also {
                videomoreComponent = it
                videomoreComponent.inject(this)
            }
}

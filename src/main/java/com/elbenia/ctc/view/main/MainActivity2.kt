/*
 * Hosts the main screen: onCreate builds a Dagger component that injects the presenter, navigator,
 * flow coordinator, auth manager and deeplink helper, and then wires them to this activity. The
 * coordinator starts the root flow only on a fresh launch. A deeplink that arrives at launch or
 * through onNewIntent is first taken up by the helper, and then the coordinator handles it. The
 * presenter calls back through MainView to hide the splash or to require an app update. Back
 * presses go first to the current fragment, and activity results go first to the auth manager.
 */
package com.elbenia.ctc.view.main

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.elbenia.ctc.CtcApplication
import com.elbenia.ctc.R
import com.elbenia.ctc.di.Commponents.ApiVideomoreComponent
import com.elbenia.ctc.di.Commponents.DaggerApiVideomoreComponent
import com.elbenia.ctc.di.modules.ActivityModule
import com.elbenia.ctc.navigation.DeeplinkHelper
import com.elbenia.ctc.navigation.RootFlowCoordinator
import com.elbenia.ctc.navigation.RootNavigator
import com.elbenia.ctc.socials.AuthManager
import com.elbenia.ctc.view.main.dialog.AppUpdateDialogFragment
import javax.inject.Inject

class MainActivity2 : AppCompatActivity(), MainView {

    @Inject
    lateinit var presenter: MainPresenter

    @Inject
    lateinit var navigator: RootNavigator

    @Inject
    lateinit var coordinator: RootFlowCoordinator

    @Inject
    lateinit var authManager: AuthManager

    @Inject
    lateinit var deeplinkHelper: DeeplinkHelper

    lateinit var videomoreComponent: ApiVideomoreComponent

    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(R.style.AppTheme)
        // Built before super.onCreate, so every injected field exists before any later line here
        // uses it.
        buildVideomoreComponent()
        super.onCreate(savedInstanceState)
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        }
        setContentView(R.layout.activity_main_2)
        presenter.onCreate(this)
        navigator.activity = this
        // A restored instance skips start, so the flow is not started again over the restored
        // navigation state.
        if (savedInstanceState == null) {
            coordinator.start()
        }

        val intent = intent
        // An app reopened from recents gets its old intent again, so its deeplink is skipped to
        // avoid handling it twice.
        val isLaunchedFromHistory = intent.flags and Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY == Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY
        if (!isLaunchedFromHistory && deeplinkHelper.acquireIntent(getIntent())) {
            coordinator.handleDeeplink()
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        presenter.onDestroy()
        authManager.dispose()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        if (deeplinkHelper.acquireIntent(intent)) {
            // Waits until the activity is resumed, so navigation from a new intent runs only when
            // the screen is in the foreground.
            lifecycleScope.launchWhenResumed {
                coordinator.handleDeeplink()
            }
        }
    }

    fun buildVideomoreComponent() : ApiVideomoreComponent {
        videomoreComponent = DaggerApiVideomoreComponent.builder()
            .applicationComponent((application as CtcApplication).appComponent)
            .activityModule(ActivityModule(this))
            .build()
        videomoreComponent.inject(this)
        return videomoreComponent
    }

    /**
     * Fragments in the main container implement this to take a back press; returning true stops
     * the default back handling.
     */
    interface IBackPressed {
        fun handleBackPressed() : Boolean
    }

    override fun showAppUpdateRequired() {
        val updateDialog = AppUpdateDialogFragment()
        // Made non-cancelable, so the back button or a tap outside cannot dismiss the dialog.
        updateDialog.isCancelable = false
        updateDialog.show(supportFragmentManager, "appUpdateDialog")
    }

    override fun hideSplash() {
        findViewById<FrameLayout>(R.id.splash_frame).visibility = View.GONE
    }

    override fun onBackPressed() {
        val fragment = supportFragmentManager.findFragmentById(R.id.main_fragment_container)
        if (fragment is IBackPressed && fragment.handleBackPressed()) {
            return
        }
        super.onBackPressed()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results that the auth manager does not claim fall through to the default handling.
        if (!authManager.onActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }
}

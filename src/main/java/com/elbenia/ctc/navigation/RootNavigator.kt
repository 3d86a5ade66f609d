/*
 * Swaps the activity's top-level screen and hands outside links to the system. The activity
 * registers itself through setActivity, and every later call works on that activity. Each call
 * does nothing once no activity is set or the set one has been collected, since the reference is
 * weak.
 */
package com.elbenia.ctc.navigation

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.elbenia.ctc.app.R
import com.elbenia.ctc.utils.WeakReferenceDelegate
import com.elbenia.ctc.view.guide.GuideFragment
import com.elbenia.ctc.view.main.fragments.main.NewMainFragment
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The screens of the activity itself: the guide or the main screen in its container, and links
 * that leave the app.
 */
@Singleton
class RootNavigator @Inject constructor() {

    /**
     * Held weakly so this singleton does not keep a finished activity in memory.
     */
    private var currentActivity: AppCompatActivity? by WeakReferenceDelegate()

    fun setActivity(activity: AppCompatActivity) {
        currentActivity = activity
    }

    fun showGuide() = show(GuideFragment())

    fun showMain() = show(NewMainFragment())

    /**
     * A link that no screen of the app shows opens in the browser.
     */
    fun initiateDeeplink(path: String) {
        try {
            currentActivity?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(path)))
        } catch (e: ActivityNotFoundException) {
            // No installed app handles this link; the tap does nothing.
        }
    }

    /**
     * Committed at once, so the screen's navigation is set up before a deeplink is handled.
     */
    private fun show(fragment: Fragment) {
        // replace removes whatever screen the container held, so only one top-level screen is
        // there at a time.
        currentActivity?.supportFragmentManager?.beginTransaction()
            ?.replace(R.id.main_fragment_container, fragment)
            ?.commitNow()
    }
}

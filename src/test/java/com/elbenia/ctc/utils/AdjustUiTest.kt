/*
 * Checks what adjustUI does when it is called while a child fragment builds its view: the view's
 * padding grows by the system window insets on top of its starting padding, the window's status
 * bar takes the grey colour, and the parent fragment is told to hide the bottom navigation. A
 * Holder fragment hosts a Screen fragment through its child fragment manager, so the Holder is the
 * Screen's parent fragment. The test then sends the same insets twice and reads back the padding,
 * the colour and the visibility the Holder recorded.
 */
package com.elbenia.ctc.utils

import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.elbenia.ctc.app.R
import com.elbenia.ctc.view.main.fragments.main.IBottomNavHolder
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AdjustUiTest {

    /**
     * Stands in for the parent that owns the bottom navigation: it keeps the last visibility it
     * was asked for, and the value stays null until something asks.
     */
    class Holder : Fragment(), IBottomNavHolder {
        /**
         * A generated id keeps the child container unique in the activity's view hierarchy.
         */
        val containerId = View.generateViewId()
        var bottomNavVisible: Boolean? = null

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            FrameLayout(inflater.context).apply { id = containerId }

        override fun setBottomNavVisibility(visible: Boolean) {
            bottomNavVisible = visible
        }
    }

    class Screen : Fragment() {
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            FrameLayout(inflater.context).apply {
                // The starting top padding of 10 that the insets must be added to, not replace.
                setPadding(0, 10, 0, 0)
                // Runs inside onCreateView, before the view is attached; the insets arrive later,
                // when the test dispatches them.
                adjustUI(this, StatusBarColor.CTC_GREY, showBottomNavView = false)
            }
    }

    @Test
    fun adjustUiColoursTheStatusBarHidesTheBottomNavAndAddsInsetsToTheInitialPadding() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val holder = Holder()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, holder).commitNow()
        val screen = Screen()
        // Adding the Screen through the holder's child manager makes the holder its parent
        // fragment, which is where the bottom-nav call must land.
        holder.childFragmentManager.beginTransaction().add(holder.containerId, screen).commitNow()
        // Runs the work that was posted to the main looper during the two commits before the view
        // is read.
        shadowOf(Looper.getMainLooper()).idle()

        val view = screen.requireView()
        val insets = WindowInsetsCompat.Builder().setSystemWindowInsets(Insets.of(0, 60, 0, 48)).build()
        // A second pass must not add the insets again
        repeat(2) { ViewCompat.dispatchApplyWindowInsets(view, insets) }

        // 10 starting padding plus the 60 top inset gives 70, and it is still 70 after the second
        // dispatch.
        assertEquals(10 + 60, view.paddingTop)
        assertEquals(activity.resources.getDimensionPixelSize(R.dimen.bottom_nav_height) + 48, view.paddingBottom)
        assertEquals(ContextCompat.getColor(activity, R.color.status_bar_gray), activity.window.statusBarColor)
        assertEquals(false, holder.bottomNavVisible)
    }
}

/*
 * Opens two minimal activities in Robolectric, one per base class, and checks what the bases add:
 * a custom action bar carrying the text from setTitleText, options menus gathered from fragments,
 * and a single preloader from startLoading. SherlockScreen adds a MenuFragment so that the
 * Sherlock menu path has a fragment's items to collect. Each screen sets its theme before
 * super.onCreate, as Android needs the theme in place before the window and its action bar are
 * created.
 */
package com.elbenia.ctc.basic

import android.os.Bundle
import android.os.Looper
import android.view.Window
import android.widget.FrameLayout
import android.widget.PopupMenu
import android.widget.RelativeLayout
import android.widget.TextView
import com.actionbarsherlock.app.SherlockFragment
import com.actionbarsherlock.view.Menu
import com.actionbarsherlock.view.MenuInflater
import com.elbenia.ctc.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Both generations of the older screens open under the one support library set: a v1 screen on
 * ActionBarSherlock (SmartSherlockFragmentActivity) with a fragment's Sherlock options menu, and a
 * v2 screen on AppCompat (SmartFragmentActivity), each with its custom action bar.
 */
@RunWith(RobolectricTestRunner::class)
class OldBasesTest {

    class SherlockScreen : SmartSherlockFragmentActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(com.actionbarsherlock.R.style.Theme_Sherlock_Light)
            super.onCreate(savedInstanceState)
            // The container gets R.id.root so the transaction below has a view to add the fragment
            // into.
            setContentView(FrameLayout(this).apply { id = R.id.root })
            // commitNow adds the fragment at once, so its menu is there when the test builds the
            // options panel.
            supportFragmentManager.beginTransaction().add(R.id.root, MenuFragment()).commitNow()
            setTitleText("v1")
            // The title set above is expected in the custom view this installs, under
            // R.id.textViewTitle.
            iPhoneActionBar()
        }
    }

    class MenuFragment : SherlockFragment() {
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // Without this, the activity never asks the fragment for menu items.
            setHasOptionsMenu(true)
        }

        override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
            menu.add("fragment item")
        }
    }

    class AppCompatScreen : SmartFragmentActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light)
            super.onCreate(savedInstanceState)
            // No id is needed, as no fragment is added to this screen.
            setContentView(FrameLayout(this))
            setTitleText("v2")
            iPhoneActionBar()
        }
    }

    @Test
    fun `a Sherlock screen with a fragment's menu and an AppCompat screen open side by side`() {
        val v1 = Robolectric.buildActivity(SherlockScreen::class.java).setup().get()
        assertEquals("v1", v1.supportActionBar.customView.findViewById<TextView>(R.id.textViewTitle).text)
        // PopupMenu only provides a real Menu for the call below to fill.
        val menu = PopupMenu(v1, v1.window.decorView).menu
        // Calling onCreatePanelMenu directly runs the Sherlock dispatch that gathers the
        // fragment's items.
        v1.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu)
        assertEquals("fragment item", menu.getItem(0).title)

        val v2 = Robolectric.buildActivity(AppCompatScreen::class.java).setup().get()
        assertEquals("v2", v2.supportActionBar!!.customView.findViewById<TextView>(R.id.textViewTitle).text)
    }

    @Test
    fun `two loads at once show one preloader on either screen`() {
        val v1 = Robolectric.buildActivity(SherlockScreen::class.java).setup().get()
        val v2 = Robolectric.buildActivity(AppCompatScreen::class.java).setup().get()
        // Each screen gets a view with id preloader_root, the container that startLoading puts its
        // preloader into.
        val roots = listOf(v1, v2).map { screen ->
            RelativeLayout(screen).apply { id = R.id.preloader_root; screen.addContentView(this, RelativeLayout.LayoutParams(0, 0)) }
        }
        // Two interleaved calls per screen: a second load while one is running must not add a
        // second preloader.
        repeat(2) { v1.startLoading(); v2.startLoading() }
        // Idling the main looper runs any posted preloader work before the children are counted.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(1, 1), roots.map { it.childCount })
    }
}

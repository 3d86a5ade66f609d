package com.elbenia.ctc.start

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.graphics.drawable.BitmapDrawable
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.elbenia.ctc.app.R
import com.elbenia.ctc.awaitMain
import com.elbenia.ctc.view.main.MainActivity
import com.elbenia.ctc.view.payment.PaywallContainerFragment
import com.elbenia.ctc.view.project.ProjectContainerFragment
import com.elbenia.ctc.view.project.projectfilm.ProjectFilmFragment
import com.elbenia.ctc.view.project.projectserial.AllSeriesBottomFragment
import com.elbenia.ctc.view.project.projectserial.ProjectSerialFragment
import com.elbenia.ctc.view.search.SearchFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import com.elbenia.ctc.view.player.fragment.VideoFragment
import com.elbenia.ctc.view.player.fragment.VideoView
import com.google.android.exoplayer2.ui.PlayerView
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import org.robolectric.android.controller.ActivityController

/**
 * A user's way from the start of the program to a project: search, the project page, the player
 * and the favourites, against the stand-in server.
 */
@RunWith(RobolectricTestRunner::class)
class ProjectJourneysTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { AppRun.server }
    }

    private fun start(): ActivityController<MainActivity> {
        AppRun.app.appComponent.getPrefsHelper().onboardingShown = true
        // The feed counts as ready once its search icon is shown.
        return AppRun.launch().also { c -> AppRun.idle { c.get().findViewById<View?>(R.id.searchMenu)?.isShown == true } }
    }

    /**
     * Collects fragments depth-first through child managers, descending only into fragments that
     * are added.
     */
    private fun fragments(fm: FragmentManager): List<Fragment> =
        fm.fragments.flatMap { listOf(it) + if (it.isAdded) fragments(it.childFragmentManager) else emptyList() }

    /**
     * Returns the first fragment of type T that is resumed and whose view is shown; one that is
     * attached but hidden is passed over.
     */
    private inline fun <reified T : Fragment> ActivityController<MainActivity>.shown(): T? =
        fragments(get().supportFragmentManager).filterIsInstance<T>().firstOrNull { it.isResumed && it.view?.isShown == true }

    /**
     * Matches the exact text, depth-first over shown views only.
     */
    private fun View.withText(text: String): View? = when {
        !isShown -> null
        this is TextView && this.text?.toString() == text -> this
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).withText(text) }
        else -> null
    }

    /** Taps the shown view with [text], or the nearest clickable view holding it. */
    private fun ActivityController<MainActivity>.tap(text: String) {
        // Replaces idle's timeout failure with one that lists the texts that were shown.
        try { AppRun.idle { get().window.decorView.withText(text) != null } } catch (e: AssertionError) { throw AssertionError("$text not in ${AppRun.texts(this)}") }
        var view: View? = get().window.decorView.withText(text)
        // A text inside a row may not take clicks itself, so the loop climbs to the first
        // clickable ancestor. If none exists, view!! fails.
        while (view != null && !view.isClickable) view = view.parent as? View
        view!!.performClick()
        // Gives the click's screen change and requests 300 ms on the main looper.
        AppRun.settle(300)
    }

    /** Opens search from the feed's toolbar and types [query]. */
    private fun search(c: ActivityController<MainActivity>, query: String) {
        c.get().findViewById<View>(R.id.searchMenu).performClick()
        AppRun.idle { c.shown<SearchFragment>() != null }
        c.shown<SearchFragment>()!!.requireView().findViewById<EditText>(R.id.edit_text).setText(query)
        // The search waits 300 ms on the main looper for the next keystroke.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
    }

    private fun openProject(c: ActivityController<MainActivity>, title: String): ProjectSerialFragment {
        // Searches by only the first five letters, so the match has to come from a partial query.
        search(c, title.take(5))
        c.tap(title)
        // Waits until the serial page is shown and its season list has loaded into its texts.
        AppRun.idle { c.shown<ProjectSerialFragment>() != null && "1 сезон" in AppRun.texts(c) }
        return c.shown<ProjectSerialFragment>()!!
    }

    @Test
    fun searchFindsProjectByTypedQuery() {
        val c = start()
        search(c, "Униве")
        AppRun.idle { "Университет" in AppRun.texts(c) }
        // A project whose title does not match the query is absent from the results.
        assertTrue("Кухонные будни" !in AppRun.texts(c))
    }

    @Test
    fun projectPageShowsItsImageSeasonsAndTracksAndAllSeriesListsTheSeason() {
        val c = start()
        val page = openProject(c, "Университет")
        val texts = AppRun.texts(c)
        // The shown texts go into the failure message.
        assertTrue(texts.toString(), texts.containsAll(listOf("Университет", "1 сезон", "1 серия", "2 серия", "3 серия", "Заселение.")))
        assertTrue(c.shown<ProjectContainerFragment>() != null)
        // The header's image comes from the stand-in, cut to the view's size.
        val image = page.requireView().findViewById<ImageView>(R.id.image)
        // A bitmap width equal to the view's width shows that the image was scaled to the view.
        AppRun.idle { (image.drawable as? BitmapDrawable)?.bitmap?.width == image.width }
        // The served image path must match the horizontal pattern ending in 102.jpg.
        assertTrue(AppRun.server.media.imagesServed.any { it.matches(Regex("horizontal/.*/102\\.jpg")) })

        c.tap("Показать все серии")
        // single fails if the tap opened no sheet or more than one.
        val sheet = fragments(page.childFragmentManager).filterIsInstance<AllSeriesBottomFragment>().single()
        // The sheet lives in a dialog, so its texts are read from the dialog's own window rather
        // than the activity's.
        AppRun.idle { "Каникулы." in AppRun.shownTexts(sheet.requireDialog().window!!.decorView) }
        assertTrue(AppRun.shownTexts(sheet.requireDialog().window!!.decorView).containsAll(listOf("1 сезон", "1 серия", "2 серия", "3 серия")))
    }

    @Test
    fun filmPageShowsItsDescription() {
        val c = start()
        search(c, "Север")
        c.tap("Северный ветер")
        AppRun.idle { c.shown<ProjectFilmFragment>() != null && "Полярники ждут смену на дрейфующей станции." in AppRun.texts(c) }
    }

    @Test
    fun favouriteAddedOnProjectPageShowsInFeedFavourites() {
        val c = start()
        val page = openProject(c, "Университет")
        // Fires the favourite action through the toolbar menu, as tapping its item would.
        page.requireView().findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.item_favorite, 0)
        AppRun.settle(1500)
        // Two back presses go back through the project page and the search to the feed.
        c.get().onBackPressed(); AppRun.settle(500)
        c.get().onBackPressed(); AppRun.settle(1500)
        c.tap("Избранное")
        AppRun.idle { "Университет" in AppRun.texts(c) }
        assertTrue(AppRun.texts(c).none { it.startsWith("Добавьте проекты в избранное") })
    }

    @Test
    fun playerPlaysTrackStreamWhoseProgressComesBackInContinueWatching() {
        AppRun.app.appComponent.getPrefsHelper().ageAgreementAccepted = true
        val c = start()
        openProject(c, "Университет")
        c.tap("1 серия")
        // The PLAYER state means the presenter chose to play, not to show an error or the
        // subscription state.
        AppRun.idle { c.shown<VideoFragment>()?.presenter?.viewState == VideoView.State.PLAYER }
        val player = c.shown<VideoFragment>()!!.requireView().findViewById<PlayerView>(R.id.player_view).player!!
        // Who has no subscription sees the stand-in's eight-second preroll first, played by the
        // looper's clock.
        awaitMain(30, 50) { player.currentMediaItem != null }
        val stream = player.currentMediaItem!!.localConfiguration!!.uri.toString()
        assertTrue(stream, stream.startsWith(AppRun.server.address) && stream.endsWith("/hls/10211/index.m3u8"))
        // The stand-in's stream plays on, and its watching progress is sent every ten seconds.
        val user = AppRun.server.store.users.single { it.id == AppRun.app.appComponent.getUserRepository().getUserData()!!.userId }
        awaitMain(60, 50) { 10211L in user.progress }
        // currentPosition is in milliseconds, so at least ten seconds played without a player
        // error.
        assertTrue(player.currentPosition >= 10_000 && player.playerError == null)
        val again = AppRun.launch()
        AppRun.idle { "Продолжить просмотр" in AppRun.texts(again) }
        assertTrue(AppRun.texts(again).containsAll(listOf("Университет", "1 серия")))
    }

    @Test
    fun paidTrackWithoutSubscriptionRoutesToPaywall() {
        AppRun.app.appComponent.getPrefsHelper().ageAgreementAccepted = true
        val c = start()
        openProject(c, "Университет")
        c.tap("3 серия")
        // This track ends in the NEED_SUBSCRIPTION state for the current user instead of playing.
        AppRun.idle { c.shown<VideoFragment>()?.presenter?.viewState == VideoView.State.NEED_SUBSCRIPTION }
        // The error view's retry button is what leads from this state to the paywall.
        c.shown<VideoFragment>()!!.requireView().findViewById<View>(R.id.btn_error_retry).performClick()
        AppRun.idle { c.shown<PaywallContainerFragment>() != null }
    }
}

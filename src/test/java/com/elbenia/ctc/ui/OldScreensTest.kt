/*
 * Opens the older app's activities in Robolectric against AppRun's shared server, waits for server
 * data to show up as text, and follows each tap to the next activity through the intent the tap
 * started. open builds an activity through setup() and idles the main looper. follow turns a
 * started intent into a live activity of the named class, and waitFor polls the shown texts with a
 * stepping clock, failing with what was shown. AppRun.newProcess runs before each test, and some
 * tests look past the UI into preferences, the push client or the server's counters to see what a
 * flow left.
 */
package com.elbenia.ctc.ui

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import com.elbenia.ctc.R
import com.elbenia.ctc.api.PaymentHelper
import com.elbenia.ctc.awaitMain
import com.elbenia.ctc.basic.NetworkErrorDialog
import com.elbenia.ctc.data.api.ServerAddress
import com.elbenia.ctc.db.SharedPreferencesDB
import com.elbenia.ctc.gcm.RestClient_
import com.elbenia.ctc.start.AppRun
import com.elbenia.ctc.ui.about.AboutActivity_
import com.elbenia.ctc.ui.actors.ActorsActivity_
import com.elbenia.ctc.ui.allepisodes.AllEpisodesActivity
import com.elbenia.ctc.ui.favourites.FavouritesProjectsListActivity_
import com.elbenia.ctc.ui.heroes.HeroActivity_
import com.elbenia.ctc.ui.heroes.HeroesListActivity_
import com.elbenia.ctc.ui.news.NewsActivity_
import com.elbenia.ctc.ui.news.NewsListActivity_
import com.elbenia.ctc.ui.newvideo.NewVideosListActivity
import com.elbenia.ctc.ui.onevideo.OneVideoActivity_
import com.elbenia.ctc.ui.payment.SubscriptionActivity
import com.elbenia.ctc.ui.photos.PhotoActivity_
import com.elbenia.ctc.ui.photos.PhotosListActivity_
import com.elbenia.ctc.ui.projects.FilterActivity
import com.elbenia.ctc.ui.projects.ProjectsFragment
import com.elbenia.ctc.ui.pushes.SubscriptionsPushesActivity_
import com.elbenia.ctc.ui.service.PaymentService
import com.elbenia.ctc.ui.specpage.SpecPage_
import com.elbenia.ctc.utils.gcm.GCMPrefs_
import com.handmark.pulltorefresh.library.PullToRefreshListView
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersGridView
import org.jraf.android.backport.switchwidget.Switch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * The older app's screens, each opened by its own explicit intent as Android starts a declared
 * activity, with the stand-in server behind the one setting; a screen that a tap opens is opened
 * from the intent that the tap started.
 */
@RunWith(RobolectricTestRunner::class)
class OldScreensTest {

    /**
     * One server for the whole class, kept by AppRun; tests read its counters as differences or by
     * membership.
     */
    private val server = AppRun.server

    @Before fun newProcess() = AppRun.newProcess()

    /**
     * setup() takes the activity through create, start, resume and visible; idling afterwards runs
     * whatever the screen posted while starting.
     */
    private fun <T : Activity> open(type: Class<T>, intent: Intent = Intent(AppRun.app, type)): T =
        Robolectric.buildActivity(type, intent).setup().get().also { shadowOf(Looper.getMainLooper()).idle() }

    /** The activity that [intent], started by a tap, names, opened as Android would. */
    private fun follow(intent: Intent?): Activity {
        // Fails with a clear message when the tap started nothing, rather than with a
        // NullPointerException below.
        assertNotNull("no screen was started", intent)
        // The class comes from the intent's component name, so any activity can be followed;
        // Class.forName returns Class<*>, hence the unchecked cast.
        @Suppress("UNCHECKED_CAST")
        return open(Class.forName(intent!!.component!!.className) as Class<Activity>, intent)
    }

    /**
     * Searches from the window's decor view, so it finds views anywhere in the window, the action
     * bar included.
     */
    private fun <T : View> Activity.view(id: Int): T = window.decorView.findViewById(id)

    /**
     * Nullable lookup inside one view, for rows and cells that may not contain the id.
     */
    private fun <T : View> View.view(id: Int): T? = findViewById(id)

    private fun texts(activity: Activity) = AppRun.shownTexts(activity.window.decorView)

    /**
     * Matches by contains, so a label only has to include the text; an IllegalStateException out
     * of awaitMain is rethrown as an AssertionError listing the texts that were shown.
     */
    private fun waitFor(activity: Activity, text: String) = try {
        // The clock advances 50 ms between polls, so delayed posts on the main looper get to run.
        awaitMain(15, clockStepMillis = 50) { texts(activity).any { it.contains(text) } }
    } catch (e: IllegalStateException) {
        throw AssertionError("\"$text\" is not shown on ${activity.javaClass.simpleName}: ${texts(activity)}")
    }

    private fun clickItem(list: AdapterView<*>, position: Int) {
        // Builds a fresh row view for the position and clicks it with the adapter's id, so the row
        // need not be laid out on screen.
        list.performItemClick(list.adapter.getView(position, null, list), position, list.adapter.getItemId(position))
    }

    /**
     * Zero while no adapter is set yet, so waits on it keep polling.
     */
    private fun items(list: AdapterView<*>) = list.adapter?.count ?: 0

    @Test
    fun `the splash preloads and opens the main screen, whose main page shows the promos, top projects and programme`() {
        val splash = open(SplashActivity_::class.java)
        var next: Intent? = null
        awaitMain(20, clockStepMillis = 100) {
            // Each poll takes the next started intent and keeps only one naming MainActivity; once
            // found it is kept, and other intents the splash started are skipped.
            next = next ?: shadowOf(splash).nextStartedActivity?.takeIf { it.component?.className == MainActivity::class.java.name }
            next != null
        }
        val main = follow(next) as MainActivity
        waitFor(main, "Утреннее шоу")
        // The main screen opens on the mainpage tab.
        assertEquals("mainpage", main.mTabHost.currentTabTag)
        val pager = main.view<android.support.v4.view.ViewPager>(R.id.pager)
        // The pager holds two pages.
        assertEquals(2, pager.adapter!!.count)
        // The first child of hListView2 is its row container, so three children means three items
        // were laid out.
        awaitMain(15, clockStepMillis = 50) { (main.view<ViewGroup>(R.id.hListView2).getChildAt(0) as ViewGroup).childCount == 3 }
        val banner = main.view<ImageView>(R.id.specbanner)
        // The banner is clicked only once it is shown with its image loaded.
        awaitMain(15, clockStepMillis = 50) { banner.isShown && banner.drawable != null }
        banner.performClick()
        // Drains started intents until the SpecPage one, skipping any others the main screen
        // started earlier.
        val page = generateSequence { shadowOf(main).nextStartedActivity }.firstOrNull { it.component?.className == SpecPage_::class.java.name }
        assertEquals("all", page?.getStringExtra("projectId"))
    }

    @Test
    fun `the main page's series link opens the projects tab on the series, and the filter picks another category`() {
        val main = open(MainActivity::class.java)
        // the main page's last answer puts its share button on the action bar: the tab is left after it
        waitFor(main, "Утреннее шоу")
        // The pager and both horizontal lists must be filled before the link is tapped.
        awaitMain(15, clockStepMillis = 50) {
            main.view<android.support.v4.view.ViewPager>(R.id.pager).adapter?.count == 2 &&
                listOf(R.id.hListView1, R.id.hListView2).all { (main.view<ViewGroup>(it).getChildAt(0) as ViewGroup).childCount > 0 }
        }
        main.view<View>(R.id.showall_series).performClick()
        // Idling lets the tab switch that the click posted take place.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("projects", main.mTabHost.currentTabTag)
        val projects = main.supportFragmentManager.findFragmentByTag("projects") as ProjectsFragment
        // A lambda, so the list is looked up again on every call rather than held.
        val list = { main.view<PullToRefreshListView>(R.id.listViewProjects).refreshableView }
        awaitMain(15, clockStepMillis = 50) { items(list()) > 0 }
        // The series link opens the projects tab with filter_id 2.
        assertEquals(2, projects.filter_id)
        // The count under filter 2, header and footer views included, to compare with after the
        // filter changes.
        val series = items(list())

        main.view<View>(R.id.rightButton).performClick()
        // The request intent is kept so the filter's result can be delivered against it.
        val request = shadowOf(main).nextStartedActivity
        val filter = follow(request) as FilterActivity
        val categories = filter.view<ListView>(R.id.listViewFilter)
        // Clicking the first category row finishes FilterActivity with a result whose
        // EXTRA_FILTER_ID is -1.
        categories.adapter.getView(0, null, categories).performClick()
        assertTrue(filter.isFinishing)
        val result = shadowOf(filter).resultIntent
        assertEquals(-1, result.getIntExtra(FilterActivity.EXTRA_FILTER_ID, 0))
        // Robolectric does not deliver results on its own; receiveResult hands this one to the
        // main screen's onActivityResult.
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, result)
        // Filter -1 lists more projects than the series filter, so the wait is for the count to
        // pass the earlier one.
        awaitMain(15, clockStepMillis = 50) { items(list()) > series }
        assertEquals(-1, projects.filter_id)
        // Five projects once the list's header and footer views are left out.
        assertEquals(5, items(list()) - list().headerViewsCount - list().footerViewsCount)
    }

    @Test
    fun `a project's about page leads to all its episodes and to an episode's page`() {
        val about = open(AboutActivity_::class.java, AboutActivity_.intent(AppRun.app).project_id(101L).get())
        waitFor(about, "Кухонные будни")
        // the latest episode's picture, as the stand-in's image host serves it
        val latest = about.view<ImageView>(R.id.videoPreview)
        awaitMain(15, clockStepMillis = 50) { (latest.drawable as? BitmapDrawable)?.bitmap?.width == 320 }
        // The image host has logged at least one path under old/track/.
        assertTrue(server.media.imagesServed.any { it.startsWith("old/track/") })
        about.view<View>(R.id.allVideoListItem).performClick()
        val episodes = follow(shadowOf(about).nextStartedActivity) as AllEpisodesActivity
        // Looked up again on each call, like the projects list.
        val grid = { episodes.view<com.handmark.pulltorefresh.library.PullToRefreshGridView>(R.id.gridView).refreshableView }
        awaitMain(15, clockStepMillis = 50) { items(grid()) > 0 }
        waitFor(episodes, "Кухонные будни: все выпуски")
        // each season's episodes under its header, as the seasons come in
        val headers = {
            (grid() as StickyGridHeadersGridView).let { sticky ->
                (0 until items(sticky)).mapNotNull { (sticky.adapter.getView(it, null, sticky).tag as? View)?.view<TextView>(R.id.textViewName)?.text?.toString() }
            }
        }
        // Header positions are those whose view's tag is another view holding textViewName; the
        // two seasons are listed newest first.
        awaitMain(15, clockStepMillis = 50) { headers().size == 2 }
        assertEquals(listOf("2 сезон", "1 сезон"), headers())

        // an episode's tile, inside the cell that the grid puts it in
        var tile = (0 until items(grid())).firstNotNullOf { grid().adapter.getView(it, null, grid()).view<View>(R.id.image) }
        while (!tile.hasOnClickListeners()) tile = tile.parent as View
        tile.performClick()
        val episode = follow(shadowOf(episodes).nextStartedActivity)
        assertTrue(episode is OneVideoActivity_)
        // The episode page shows a season label.
        waitFor(episode, "сезон")
    }

    @Test
    @Config(qualifiers = "sw600dp-w960dp-h600dp")
    fun `a paid episode is locked behind pay and watch, and its purchase ends unpaid`() {
        // the new videos with the episode's pane beside them, as a tablet shows them
        val videos = open(NewVideosListActivity::class.java)
        // The qualifiers select the tablet layouts with two panes, and the test waits for the pay
        // and watch label.
        waitFor(videos, AppRun.app.getString(R.string.pay_and_watch))
        // the bottom banner in its slot, the list and the pane above it
        val banner = videos.view<ViewGroup>(R.id.advertising_root_layout)
        awaitMain(15, clockStepMillis = 50) { banner.childCount > 0 }
        for (pane in listOf(R.id.list_videos_fragment_container, R.id.details_videos_fragment_container)) {
            // Each pane is taller than half the window, so the banner at the bottom does not
            // squeeze them.
            assertTrue(videos.view<View>(pane).height > videos.window.decorView.height / 2)
        }
        // With the episode locked, videoClickHolder is GONE.
        assertEquals(View.GONE, videos.view<View>(R.id.videoClickHolder).visibility)
        videos.view<View>(R.id.payAndWatch).performClick()
        val purchase = follow(shadowOf(videos).nextStartedActivity)
        assertTrue(purchase is SubscriptionActivity)
        // The purchase screen finishes at once with RESULT_CANCELED, and viewPaid is still visible
        // on the list afterwards.
        assertTrue(purchase.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(purchase).resultCode)
        assertEquals(View.VISIBLE, videos.view<View>(R.id.viewPaid).visibility)
    }

    @Test
    fun `a project's heroes, news and photos open one by one`() {
        // Each list is opened through its generated intent builder with the project's id and name.
        val heroes = open(HeroesListActivity_::class.java, HeroesListActivity_.intent(AppRun.app).projectId(101L).projectName("Кухонные будни").get())
        waitFor(heroes, "Су-шеф Гоша")
        // The row at position 1 is clicked, so the hero shown next is the second in the list.
        clickItem(heroes.view(R.id.items), 1)
        val hero = follow(shadowOf(heroes).nextStartedActivity)
        assertTrue(hero is HeroActivity_)
        waitFor(hero, "Илья Смирнов")
        hero.view<View>(R.id.gotoActor).performClick()
        val actor = follow(shadowOf(hero).nextStartedActivity)
        assertTrue(actor is ActorsActivity_)
        // The actor page has to show both texts.
        waitFor(actor, "Актёр.")
        waitFor(actor, "Университет")

        val news = open(NewsListActivity_::class.java, NewsListActivity_.intent(AppRun.app).projectId(101L).projectName("Кухонные будни").get())
        waitFor(news, "Второй сезон уже в эфире")
        clickItem(news.view(R.id.items), 0)
        val item = follow(shadowOf(news).nextStartedActivity)
        assertTrue(item is NewsActivity_)
        waitFor(item, "Второй сезон выходит по понедельникам.")
        // a news item dated without a time shows its date as it is
        clickItem(news.view(R.id.items), 1)
        waitFor(follow(shadowOf(news).nextStartedActivity), "05.02.2024")

        val photos = open(PhotosListActivity_::class.java, PhotosListActivity_.intent(AppRun.app).projectId(101L).projectName("Кухонные будни").get())
        waitFor(photos, "Со съёмок")
        clickItem(photos.view(R.id.items), 0)
        val gallery = follow(shadowOf(photos).nextStartedActivity)
        assertTrue(gallery is PhotoActivity_)
        // The gallery starts at the first of three photos.
        waitFor(gallery, "1 / 3")
    }

    @Test
    fun `a project starred on its about page is listed in the favourite projects`() {
        val about = open(AboutActivity_::class.java, AboutActivity_.intent(AppRun.app).project_id(102L).get())
        waitFor(about, "Университет")
        // The toggle's id is $favorited, written in backticks because of the $.
        about.view<View>(R.id.`$favorited`).performClick()
        // starring offers the project's pushes; the answer is not needed here
        ShadowDialog.getLatestDialog()?.dismiss()

        val favourites = open(FavouritesProjectsListActivity_::class.java)
        waitFor(favourites, "Университет")
        // Only the starred project is listed.
        assertEquals(1, items(favourites.view(R.id.items)))
    }

    @Test
    fun `the splash registers the device for pushes, and a project's pushes switched on are kept by the push server`() {
        open(SplashActivity_::class.java)
        val prefs = GCMPrefs_(AppRun.app)
        // The splash writes its registration id to GCMPrefs; that token must then be among the
        // server's push subscriptions.
        awaitMain(15, clockStepMillis = 50) { prefs.regId().get().isNotEmpty() }
        val token = prefs.regId().get()
        assertTrue(token in server.oldApi.pushSubscriptions)

        val pushes = open(SubscriptionsPushesActivity_::class.java, SubscriptionsPushesActivity_.intent(AppRun.app).type(1).get())
        waitFor(pushes, "Северный ветер")
        val list = pushes.view<ListView>(R.id.list)
        // The rows laid out are scanned for their $isSubscribed switch, and the one labelled with
        // the project's name is taken.
        val row = (0 until list.childCount).map { list.getChildAt(it) }.mapNotNull { it.view<Switch>(R.id.`$isSubscribed`) }
            .first { it.text == "Северный ветер" }
        row.performClick()
        // RestClient_ asks the push server directly and is polled until the switch's request has
        // reached it; afterwards project 103 must be the only subscription.
        awaitMain(15, clockStepMillis = 50) { RestClient_().getSubscriptions(token).videomoreid.orEmpty().isNotEmpty() }
        assertEquals(listOf("103"), RestClient_().getSubscriptions(token).videomoreid.toList())
        // The row's label changes once the subscription is kept.
        waitFor(pushes, "Уже подписан")
    }

    @Test
    fun `a screen whose server can't be reached shows the network error dialog`() {
        val address = server.address
        // An address with nothing answering, used only inside the try; the finally restores the
        // server's address so later tests reach it again.
        System.setProperty(ServerAddress.PROPERTY, "http://127.0.0.1:9")
        try {
            open(HeroesListActivity_::class.java, HeroesListActivity_.intent(AppRun.app).projectId(101L).projectName("Кухонные будни").get())
            // Polls until the latest dialog is a NetworkErrorDialog.
            awaitMain(15, clockStepMillis = 50) { ShadowDialog.getLatestDialog() is NetworkErrorDialog }
            assertTrue(ShadowDialog.getLatestDialog().isShowing)
        } finally {
            System.setProperty(ServerAddress.PROPERTY, address)
        }
    }

    @Test
    fun `PaymentService keeps a content purchase and sends it, the server refuses the receipt, nothing is paid`() {
        // A track purchase whose receipt carries orderId order-1.
        val purchase = PaymentHelper.PurchaseModel().apply {
            subId = 801L
            objectId = 10122L
            transactionObjectType = PaymentHelper.TransactionObjectType.TRACK
            receiptJson = "{\"orderId\":\"order-1\"}"
        }
        // Read before the service runs, so only refusals caused by this purchase are counted.
        val refused = server.store.refusedReceipts
        val intent = Intent(AppRun.app, PaymentService::class.java).setAction(PaymentService.ACTION_PAYMENT_CONTENT)
            .putExtra(PaymentService.KEY_PURCHASE_MODEL, purchase)
        // handleIntent runs the service's onHandleIntent on the test thread.
        Robolectric.buildIntentService(PaymentService::class.java, intent).create().handleIntent()
        awaitMain(20, clockStepMillis = 50) { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(AppRun.app.getString(R.string.purchase_error_text), ShadowToast.getTextOfLatestToast())
        // Five refusals: the server was sent the receipt five times before the error toast was
        // shown.
        assertEquals(5, server.store.refusedReceipts - refused)
        // The purchase stays in SharedPreferencesDB under its order id after all the refusals.
        assertTrue(SharedPreferencesDB.getPurchases().contains("order-1"))
    }
}

/*
 * Checks the TV tab's schedule rules in two ways. The first test passes four hand-made slots
 * around the current time through UpdateScheduleProgressUseCase into a TvProgramDayRvAdapter
 * inside a real RecyclerView. It reads progress, the live flag and row visibility before and after
 * the on-air slot ends. The second test starts a StandInServer and builds one
 * TvProgramDayPresenter per day from yesterday on, plus a LivePresenter. It then compares their
 * rendered states through Screen, which keeps every render.
 */
package com.elbenia.ctc.view.tvPrograms

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.elbenia.ctc.StandInApp
import com.elbenia.ctc.analytics.AnalyticsManager
import com.elbenia.ctc.app.R
import com.elbenia.ctc.awaitMain
import com.elbenia.ctc.base.BaseView
import com.elbenia.ctc.data.api.ServerAddress
import com.elbenia.ctc.data.repository.PagesRepositoryImpl
import com.elbenia.ctc.data.repository.TvProgramsImplRepository
import com.elbenia.ctc.domain.interactor.LivePageUseCase
import com.elbenia.ctc.domain.interactor.TvProgramsUseCase
import com.elbenia.ctc.domain.interactor.UpdateScheduleProgressUseCase
import com.elbenia.ctc.domain.models.v2.widgets.ImageContainerModel
import com.elbenia.ctc.domain.models.v2.widgets.TvSlotModel
import com.elbenia.ctc.standin.StandInServer
import com.elbenia.ctc.view.main.fragments.live.LivePresenter
import com.elbenia.ctc.view.main.fragments.live.LiveViewState
import com.elbenia.ctc.view.tvPrograms.adapters.TvProgramDayRvAdapter
import com.elbenia.ctc.view.tvPrograms.tvfragment.TvProgramDayPresenter
import com.elbenia.ctc.view.tvPrograms.tvfragment.TvProgramViewState
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.threeten.bp.LocalDate
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter

/**
 * The TV tab's rules: a slot is on air while it runs and shows how far it has run, and each day
 * page of the programme shows its own day.
 */
@RunWith(RobolectricTestRunner::class)
class TvScheduleTest {

    /** A screen that keeps what its presenter renders. */
    private class Screen<T> : BaseView<T>, LifecycleOwner {
        /**
         * Every render call is kept in order, so a test can check that Loading came before the
         * success state.
         */
        val states = mutableListOf<T>()
        override val lifecycle = LifecycleRegistry(this)
        override fun render(viewState: T) {
            states += viewState
        }
        override fun provideViewLifecycleOwner() = this
    }

    /**
     * A slot with a track gets track id 1 and hasTrack true. Without a track both are null and
     * false, and such a row shows no play button.
     */
    private fun slot(title: String, start: ZonedDateTime, end: ZonedDateTime, hasTrack: Boolean = true) = TvSlotModel(
        "project/$title/", if (hasTrack) 1L else null, title, null, ImageContainerModel(emptyList()), hasTrack, null, start, end
    )

    @Test
    fun theSlotOnAirIsMarkedWithItsProgressAndTheMarkMovesOnWhenItEnds() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val app = StandInApp("schedule")
        val progress = UpdateScheduleProgressUseCase(app.threadExecutor, app.postExecutionThread)
        val clicks = mutableListOf<String>()
        val adapter = TvProgramDayRvAdapter(Glide.with(activity), { clicks += "project ${it.title}" }, { clicks += "track ${it.title}" })
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity); this.adapter = adapter }
        activity.setContentView(list)
        fun row(position: Int) = list.findViewHolderForAdapterPosition(position)!!.itemView
        fun shown(position: Int) = listOf(R.id.tv_program_live_now, R.id.tv_program_progress, R.id.play_btn)
            .map { row(position).findViewById<View>(it).visibility == View.VISIBLE }
        // Measures and lays out the list by hand at 1080 by 5000 pixels, which is tall enough that
        // all four rows are bound when findViewHolderForAdapterPosition reads them.
        fun layout() = list.measure(1080, 5000).also { list.layout(0, 0, 1080, 5000) }

        val now = ZonedDateTime.now()
        // The on-air slot ends, and the next slot begins, two seconds from now, so a short sleep
        // later moves the live mark. The last slot has zero length and no track.
        val loaded = listOf(
            slot("ended", now.minusHours(1), now.minusMinutes(30)),
            slot("onAir", now.minusMinutes(30), now.plusSeconds(2)),
            slot("next", now.plusSeconds(2), now.plusMinutes(30)),
            slot("last", now.plusMinutes(30), now.plusMinutes(30), hasTrack = false)
        )
        adapter.tvSlots = progress.execute(loaded).blockingFirst()
        layout()
        // The on-air slot has run 1800 of its 1802 seconds, about 99.9 per cent, and reports 99,
        // so progress is rounded down. Slots that have not begun report 0.
        assertEquals(listOf(100 to false, 99 to true, 0 to false, 0 to false), adapter.tvSlots.map { it.progress to it.isLive })
        // live mark, progress bar, play button
        assertEquals(listOf(false, true, true), shown(0))
        // Only the on-air row shows the live mark. The ended row keeps its progress bar and play
        // button, the next row shows only its play button, and the trackless last row shows none
        // of the three.
        assertEquals(listOf(true, true, true), shown(1))
        assertEquals(listOf(false, false, true), shown(2))
        assertEquals(listOf(false, false, false), shown(3))
        // A click on the row goes to the project callback, and a click on the play button goes to
        // the track callback, each with that row's slot.
        row(1).performClick()
        row(1).findViewById<View>(R.id.play_btn).performClick()
        assertEquals(listOf("project onAir", "track onAir"), clicks)

        // A minute's update recomputes the loaded slots; only the rows that changed are redrawn.
        val redrawn = mutableListOf<Int>()
        // Records the positions of every range-changed notification the adapter sends once new
        // slots are assigned.
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
                redrawn += (positionStart until positionStart + itemCount)
            }
        })
        // Sleeping 2.2 seconds crosses the two-second boundary, so the recomputation ends the
        // on-air slot and makes the next one live.
        Thread.sleep(2200)
        adapter.tvSlots = progress.execute(loaded).blockingFirst()
        layout()
        // Only rows 1 and 2 changed, so only they are notified. Rows 0 and 3 keep their state and
        // are not redrawn.
        assertEquals(listOf(1, 2), redrawn)
        assertEquals(listOf(false, true, true), shown(1))
        assertTrue(shown(2)[0])
    }

    @Test
    fun eachDayPageShowsItsOwnDaysProgrammeAndTheLivePageIsTodaysWithTheSameSlotOnAir() {
        // The finally block clears the address property and stops the server even when an
        // assertion fails.
        val server = StandInServer().apply { start() }
        System.setProperty(ServerAddress.PROPERTY, server.address)
        try {
            val app = StandInApp("programme")
            runBlocking { app.users.loginEmail("demo@media-app.example", "demo-password") }
            val (executor, ui) = app.threadExecutor to app.postExecutionThread
            val analytics = AnalyticsManager(emptyMap())
            // The week's pages as the programme's pager makes them: from yesterday, seven days.
            val dates = (-1L..5L).map { LocalDate.now().plusDays(it) }
            val pages = dates.map { date ->
                val screen = Screen<TvProgramViewState>()
                val presenter = TvProgramDayPresenter(
                    analytics, TvProgramsUseCase(executor, ui, TvProgramsImplRepository(app.api)),
                    UpdateScheduleProgressUseCase(executor, ui), null, null
                )
                presenter.onViewCreated(screen)
                // Each page is created with its date as a dd-MM-yyyy string.
                presenter.onCreate(date.format(DateTimeFormatter.ofPattern("dd-MM-yyyy")))
                screen
            }
            // Each page renders exactly two states, Loading and then SuccessFirst, which carries
            // the day's slots.
            awaitMain { pages.all { it.states.size == 2 } }
            val slots = pages.map { page ->
                assertTrue(page.states[0] is TvProgramViewState.Loading)
                (page.states[1] as TvProgramViewState.SuccessFirst).value
            }
            val weekday = listOf("06:00", "09:00", "10:00", "13:00", "16:00", "16:30", "19:00", "20:00", "21:00", "23:00")
            val weekend = listOf("07:00", "09:00", "12:00", "13:00", "14:00", "18:00", "21:00")
            // ISO day-of-week values 6 and 7 are Saturday and Sunday, and those days carry the
            // shorter weekend list of start times.
            dates.zip(slots).forEach { (date, daySlots) ->
                val isWeekend = date.dayOfWeek.value >= 6
                assertEquals(if (isWeekend) weekend else weekday, daySlots.map { it.getFormattedTime("%02d:%02d") })
            }
            // Yesterday has run (its last slot has no known end), the days after today have not begun.
            assertTrue(slots[0].dropLast(1).all { it.progress == 100 && !it.isLive })
            assertTrue(slots.drop(2).flatten().all { it.progress == 0 && !it.isLive })
            // Today's own page only asserts at most one slot on air. The live page below, which
            // adds yesterday's last slot and tomorrow's first, must have exactly one.
            assertTrue(slots[1].count { it.isLive } <= 1)

            val live = Screen<LiveViewState>()
            val livePresenter = LivePresenter(
                LivePageUseCase(executor, ui, PagesRepositoryImpl(app.api)), UpdateScheduleProgressUseCase(executor, ui),
                null, null, analytics
            )
            livePresenter.onViewCreated(live)
            livePresenter.onCreate()
            awaitMain { live.states.size == 2 }
            val onAir = (live.states[1] as LiveViewState.Success).value.onAir.tvSlots
            // Today is taken in the server's TV time zone, which can differ from the device's, to
            // pick the page the live list must match.
            val today = slots[dates.indexOf(LocalDate.now(ZoneId.of(server.store.site.tv.zone)))]
            // Today's slots between yesterday's last and tomorrow's first: one is always on air.
            fun times(slots: List<TvSlotModel>) = slots.map { it.getFormattedTime("%02d:%02d") }
            // Dropping the first and last slot of the live list leaves today's slots, which are
            // compared by start time.
            assertEquals(times(today), times(onAir.drop(1).dropLast(1)))
            assertEquals(1, onAir.count { it.isLive })
            livePresenter.onDestroy()
        } finally {
            System.clearProperty(ServerAddress.PROPERTY)
            server.stop()
        }
    }
}

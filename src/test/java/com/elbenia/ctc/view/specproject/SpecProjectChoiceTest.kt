/*
 * Checks which view SpecProjectContainerPresenter chooses for the special-project tab, based on
 * the two answers held in a SpecProjectDataHelper. open() attaches the presenter to a Tab that
 * logs each call as a string, then waits until something other than progress has been shown.
 * helper() prefills the trivia and special-project answers, and those cases show no progress step.
 * An empty helper makes the presenter ask the server, and the last case stops the server first.
 */
package com.elbenia.ctc.view.specproject

import com.elbenia.ctc.StandInApp
import com.elbenia.ctc.awaitMain
import com.elbenia.ctc.data.api.ServerAddress
import com.elbenia.ctc.data.repository.SpecialProjectRepositoryImpl
import com.elbenia.ctc.data.repository.TriviaRepositoryImpl
import com.elbenia.ctc.domain.interactor.SpecialProjectUseCase
import com.elbenia.ctc.domain.interactor.TriviaUseCase
import com.elbenia.ctc.domain.models.v2.widgets.ImageContainerModel
import com.elbenia.ctc.domain.models.v2.widgets.SpecialProjectModel
import com.elbenia.ctc.domain.models.v2.widgets.TriviaInfoModel
import com.elbenia.ctc.standin.StandInServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * What the special-project tab shows: the trivia while it is on, else the special project's feed,
 * else its web page, else nothing; an error when neither answer came.
 */
@RunWith(RobolectricTestRunner::class)
class SpecProjectChoiceTest {

    private val server = StandInServer()
    private lateinit var app: StandInApp

    /**
     * Each show call is appended in order, so the list records both the sequence and the arguments
     * of what was shown.
     */
    private class Tab : SpecProjectContainerView {
        val shown = mutableListOf<String>()
        override fun showProgress() { shown += "progress" }
        override fun showError() { shown += "error" }
        override fun showEmpty() { shown += "empty" }
        override fun showTrivia() { shown += "trivia" }
        override fun showSpecProjectWebView(url: String) { shown += "web $url" }
        override fun showSpecProjectLenta(projectId: Long, projectTitle: String?) { shown += "feed $projectId $projectTitle" }
    }

    @Before
    fun start() {
        server.start()
        System.setProperty(ServerAddress.PROPERTY, server.address)
        app = StandInApp("special")
        runBlocking { app.users.loginEmail("demo@media-app.example", "demo-password") }
    }

    @After
    fun stop() {
        System.clearProperty(ServerAddress.PROPERTY)
        server.stop()
    }

    private fun open(helper: SpecProjectDataHelper): List<String> {
        val (executor, ui) = app.threadExecutor to app.postExecutionThread
        val presenter = SpecProjectContainerPresenter(
            helper, SpecialProjectUseCase(executor, ui, SpecialProjectRepositoryImpl(app.api)),
            TriviaUseCase(executor, ui, TriviaRepositoryImpl(app.simpleRequestService))
        )
        val tab = Tab()
        presenter.onViewCreated(tab)
        // Waits past an initial progress entry. A prefilled helper yields a single entry with no
        // progress step at all.
        awaitMain { tab.shown.isNotEmpty() && tab.shown.last() != "progress" }
        return tab.shown
    }

    /**
     * A null trivia flag stores an exception in place of a model, which marks the trivia answer as
     * failed. The special project always carries the given link and project id.
     */
    private fun helper(trivia: Boolean?, linkUrl: String?, projectId: Long?) = SpecProjectDataHelper().apply {
        triviaContainer = SpecProjectDataHelper.TriviaModelContainer(
            trivia?.let { TriviaInfoModel(null, null, it) }, if (trivia == null) Exception("no trivia") else null
        )
        specProjectContainer = SpecProjectDataHelper.SpecProjectModelContainer(
            SpecialProjectModel(ImageContainerModel(emptyList()), linkUrl, projectId, "Спецпроект"), null
        )
    }

    @Test
    fun theTabShowsTriviaWhileItIsOnElseTheFeedElseTheWebPageElseNothing() {
        // Nothing known yet: both are asked for; the stand-in's special button names project 101.
        val loaded = SpecProjectDataHelper()
        // After open(), the helper holds the trivia answer the presenter fetched. The expected
        // entry is therefore chosen by whether trivia is on at that moment.
        val shown = open(loaded)
        val triviaOn = loaded.triviaContainer!!.model!!.triviaAvailable
        assertEquals(listOf("progress", if (triviaOn) "trivia" else "feed 101 Конкурс поваров"), shown)

        // The priority, case by case: trivia on wins. Trivia off with a project id gives that
        // project's feed with its id and title. A failed trivia answer with only a link gives the
        // web page. Trivia off with nothing else set gives empty.
        assertEquals(listOf("trivia"), open(helper(true, "https://special.example/", 7)))
        assertEquals(listOf("feed 7 Спецпроект"), open(helper(false, "https://special.example/", 7)))
        assertEquals(listOf("web https://special.example/"), open(helper(null, "https://special.example/", null)))
        assertEquals(listOf("empty"), open(helper(false, null, null)))

        server.stop()
        assertEquals(listOf("progress", "error"), open(SpecProjectDataHelper()))
    }
}

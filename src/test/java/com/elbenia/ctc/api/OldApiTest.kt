/*
 * Calls the older app's API helpers against AppRun's shared server and checks what reaches their
 * listeners. Api and the static ProjectsHelper and TracksHelper deliver their results later, so
 * each call is followed by awaitMain until either the success listener has run or an error code
 * has landed in errors. Failures arrive as integer HTTP-like statuses through ErrorListener. The
 * last test checks the signed URL that ApiUtils builds and that the server verifies.
 */
package com.elbenia.ctc.api

import com.elbenia.ctc.awaitMain
import com.elbenia.ctc.db.SharedPreferencesDB
import com.elbenia.ctc.start.AppRun
import java.net.HttpURLConnection
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The older app's API against the stand-in, as its screens call it: the running application is
 * their CTCApp, addresses go through the one setting.
 */
@RunWith(RobolectricTestRunner::class)
class OldApiTest {

    /**
     * AppRun keeps one server and app for every test; nothing in this class starts or stops them.
     */
    private val server = AppRun.server
    /**
     * Every status any ErrorListener receives, in arrival order; tests compare it with an exact
     * list.
     */
    private val errors = mutableListOf<Int>()
    private val api = Api(AppRun.app, ErrorListener { errors += it })

    @Test
    fun `Api loads the project list, ProjectsHelper the projects with their seasons, TracksHelper a season's tracks`() {
        var projects: Array<ProjectsEntity>? = null
        api.projects(ApiUtils.SuccessListener { projects = it }, 101, 103)
        // Waiting on either outcome ends the wait early when the call fails, so the assertion
        // after it fails with the error rather than a timeout.
        awaitMain { projects != null || errors.isNotEmpty() }
        assertEquals(listOf("Кухонные будни", "Северный ветер"), projects!!.map { it.title })

        var posts: ArrayList<ProjectsHelper.ProjectPost>? = null
        ProjectsHelper.getProjects(ProjectsHelper.SuccessListener { posts = it }, ErrorListener { errors += it })
        awaitMain { posts != null || errors.isNotEmpty() }
        // getProjectById picks project 101 out of the loaded posts; its seasons must be 1011 and
        // 1012.
        val kitchen = ProjectsHelper.getProjectById(posts, 101L)!!
        assertEquals(listOf(1011, 1012), kitchen.project_seasons.project_seasons.map { it.id })
        // getSeasonName looks the name up by season id.
        assertEquals("2 сезон", kitchen.getSeasonName(1012))

        var tracks: List<TracksHelper.VideoPost>? = null
        TracksHelper.getTracks(101L, 1012, TracksHelper.SuccessListener { _, _, found -> tracks = found }, ErrorListener { errors += it })
        awaitMain { tracks != null || errors.isNotEmpty() }
        assertEquals(listOf(10121, 10122), tracks!!.map { it.id })
        // the paid episode comes without a stream: nothing was ever paid here
        assertTrue(tracks!![0].isValidVideoUrl())
        assertTrue(tracks!![1].paid && !tracks!![1].isValidVideoUrl())
        // None of the three calls above reported an error.
        assertEquals(emptyList<Int>(), errors)
    }

    @Test
    fun `a refused call reaches the error listener with the server's status`() {
        var person: PersonEntity? = null
        // The server answers 404 for person 999, so only the error listener runs and person stays
        // null.
        api.person(999, ApiUtils.SuccessListener { person = it })
        awaitMain { errors.isNotEmpty() }
        assertEquals(listOf(404), errors)
        assertNull(person)

        TracksHelper.getTracks(101L, 4040, TracksHelper.SuccessListener { _, _, _ -> }, ErrorListener { errors += it })
        // TracksHelper reports its own 404 as the second entry.
        awaitMain { errors.size == 2 }
        assertEquals(404, errors[1])
    }

    @Test
    fun `a stored answer that no longer reads reaches the error listener`() {
        // Non-JSON is stored under exactly the signed URL that person(5) builds, so that call
        // meets the unreadable answer.
        SharedPreferencesDB.updateTable(api.requestUrl(ApiRequestBuilder.base() + "person.json", "id", "5"), "<html>")
        api.person(5, ApiUtils.SuccessListener<PersonEntity> { })
        // No wait is needed: the stored-answer failure is reported as 500 before person() returns.
        assertEquals(listOf(500), errors)
    }

    @Test
    fun `ApiUtils signs the sorted query with app_id and the secret, and the server refuses it changed`() {
        // Parameters are passed as name and value pairs, in any order.
        val url = api.requestUrl(ApiRequestBuilder.base() + "projects/list.json", "ids", "101,102", "a", "x y")
        // The query is sorted by name with app_id added among the others; the space is
        // form-encoded as + and the comma as %2C.
        val query = "a=x+y&app_id=YOUR_APP_ID&ids=101%2C102"
        // sig is the MD5 of the query string followed by the secret, and it is appended last.
        assertEquals(ApiRequestBuilder.base() + "projects/list.json?" + query + "&sig=" + ApiRequestBuilder.md5(query + "YOUR_API_SECRET"), url)
        assertTrue(url.startsWith(server.address))

        assertEquals(200, status(url))
        // Changing a parameter or app_id without signing again makes the server answer 403.
        assertEquals(403, status(url.replace("ids=101", "ids=103")))
        assertEquals(403, status(url.replace("app_id=YOUR_APP_ID", "app_id=other")))
    }

    /**
     * Returns only the status code, and disconnects whether or not reading it throws.
     */
    private fun status(url: String) = (URL(url).openConnection() as HttpURLConnection).run {
        try {
            responseCode
        } finally {
            disconnect()
        }
    }
}

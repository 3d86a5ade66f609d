/*
 * Keeps the track set by newPlayItem and turns the player's position reports into progress posts:
 * onVideoProgress sends only when the period index changes, builds the request on the calling
 * thread and posts it on an IO coroutine. send reuses the session's token or logs in for one, and
 * after a 401 logs in again and posts once more.
 */
package com.elbenia.ctc.view.player.fragment.helpers

import android.util.Log
import com.elbenia.ctc.data.api.ServerAddress
import com.elbenia.ctc.data.api.SessionManager
import com.elbenia.ctc.domain.models.v2.beholder.SaveProgressRequest
import com.elbenia.ctc.domain.models.v2.beholder.ViewsForSave
import com.elbenia.ctc.domain.repository.UserRepository
import com.elbenia.ctc.view.player.model.entities.VideoProgressDto
import com.github.kittinunf.fuel.core.awaitResponseResult
import com.github.kittinunf.fuel.core.deserializers.StringDeserializer
import com.github.kittinunf.fuel.core.extensions.jsonBody
import com.github.kittinunf.fuel.httpPost
import dagger.Lazy
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter

/**
 * Tells the progress service (beholder) how far the user watched the track that plays: each time
 * the position enters another [SEND_PERIOD_SECONDS] of the track, with the player token that the
 * service's login gives for the session (asked for again when the service refuses it).
 */
class ProgressManager @Inject constructor(
    private val sessionManager: SessionManager,
    private val userRepository: Lazy<UserRepository>
) {
    companion object {
        const val LOGIN_URL = "https://beholder.media-app.example/login"
        const val VIEWS_URL = "https://beholder.media-app.example/views"
        const val SEND_PERIOD_SECONDS = 10L
        private const val UNAUTHORIZED = 401
        private const val TAG = "ProgressManager"
    }

    /**
     * SupervisorJob keeps one failed send from cancelling the scope, so later sends still run.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private var playItem: VideoProgressDto? = null
    /**
     * Period index last handled, reset to 0 by newPlayItem; as it starts at 0, positions under 10
     * s send nothing.
     */
    private var sentPeriod = 0L

    fun newPlayItem(item: VideoProgressDto) {
        playItem = item
        sentPeriod = 0L
    }

    /**
     * [position] is in milliseconds.
     */
    fun onVideoProgress(position: Long) {
        val item = playItem?.playlistItemDto ?: return
        val seconds = position / 1000
        // Example: 25 400 ms gives 25 s and period 2; reports from 20 000 to 29 999 ms all map to
        // 2, so only the first sends, and a seek back into period 1 sends again.
        val period = seconds / SEND_PERIOD_SECONDS
        if (period == sentPeriod) return
        // Marked before the user check, so a period passed with no user is not retried within that
        // period.
        sentPeriod = period
        // Without a user there is nobody to keep the progress for.
        val userId = userRepository.get().getUserData()?.userId ?: return
        val request = SaveProgressRequest(
            userId,
            listOf(ViewsForSave(item.track_id, item.project_id, seconds, item.duration ?: 0, ZonedDateTime.now()))
        )
        scope.launch {
            try {
                send(request)
            } catch (e: Exception) {
                Log.w(TAG, "Progress not sent", e)
            }
        }
    }

    private suspend fun send(request: SaveProgressRequest) {
        val token = sessionManager.beholderToken ?: sessionManager.loginBeholder(LOGIN_URL)
        // The second post uses a fresh login and its status goes unchecked, so there is a single
        // retry.
        if (post(request, token) == UNAUTHORIZED) {
            post(request, sessionManager.loginBeholder(LOGIN_URL))
        }
    }

    private suspend fun post(request: SaveProgressRequest, token: String): Int {
        val views = JSONArray()
        request.views.forEach {
            views.put(
                JSONObject()
                    .put("track_id", it.track_id)
                    .put("project_id", it.project_id)
                    .put("stop_time", it.stop_time)
                    .put("total_time", it.total_time)
                    .put("datetime", it.datetime.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME))
            )
        }
        val body = JSONObject().put("user_id", request.user_id).put("views", views)
        val (_, response, result) = ServerAddress.route(VIEWS_URL).httpPost()
            .set("Authorization", "Bearer $token")
            .jsonBody(body.toString())
            .awaitResponseResult(StringDeserializer(Charsets.UTF_8))
        // For any status other than 401, result.get() throws on a failed request, which
        // onVideoProgress catches and logs; a 401 is returned so send can retry.
        if (response.statusCode != UNAUTHORIZED) result.get()
        return response.statusCode
    }
}

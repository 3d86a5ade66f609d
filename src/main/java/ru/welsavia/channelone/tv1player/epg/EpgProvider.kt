package ru.welsavia.channelone.tv1player.epg

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.Request
import ru.welsavia.channelone.tv1player.api.RetrofitSimpleClient
import ru.welsavia.channelone.tv1player.api.model.JsonRpcResult
import ru.welsavia.channelone.tv1player.epg.model.ClientProgram
import ru.welsavia.channelone.tv1player.epg.model.EpgInitialData
import ru.welsavia.channelone.tv1player.epg.model.Program
import ru.welsavia.channelone.tv1player.util.Loggi

/**
 * The programme guide of the stream: asked for at once and again every apiRequestRepeatSec, and
 * looked up every refreshRepeatSec (and after each answer) for the programme on air at the
 * stream's air time (the clock's time until the stream tells it). Each programme that comes on air
 * is told to the listener on the main thread.
 */
class EpgProvider(
    private val initialData: EpgInitialData,
    private val listener: InternalEpgListener,
    private val apiListener: EpgApiListener
) {

    /**
     * Both loops run on Main, so the fields are written on the main thread; only the request
     * itself moves to IO.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private var programs: List<Program> = emptyList()
    private var currentProgram: Program? = null
    private var airTimestampMs: Long? = null

    init {
        scope.launch {
            while (isActive) {
                load()
                refresh()
                // Values under 1 are raised to 1 s, so a 0 from the config can't spin the loop.
                // For example, 300 waits 300 000 ms.
                delay(initialData.apiRequestRepeatSec.coerceAtLeast(1) * 1000L)
            }
        }
        scope.launch {
            while (isActive) {
                // Waits first, because the other loop already refreshes right after its first
                // load.
                delay(initialData.refreshRepeatSec.coerceAtLeast(1) * 1000L)
                refresh()
            }
        }
    }

    /** The stream's air time now, in milliseconds since the epoch. */
    fun setAirTimestamp(timestampMs: Long) {
        airTimestampMs = timestampMs
        refresh()
    }

    /** The programme on air, or the empty programme when the guide has none. */
    fun getCurrentProgram(): Program = currentProgram ?: Program.emptyProgram()

    fun getCurrentClientProgram(): ClientProgram? = currentProgram?.toClientProgram()

    fun releaseEpgProvider() {
        scope.cancel()
    }

    private fun refresh() {
        val now = airTimestampMs ?: System.currentTimeMillis()
        // With nothing on air at that time, the last programme found stays current.
        val program = programs.firstOrNull { it.isOnAir(now) } ?: return
        // Data-class equality: the same programme in a new answer is not told again.
        if (program == currentProgram) return
        // Compared before currentProgram is replaced; a change from or to null counts.
        val tvisChanged = program.tvisUrl != currentProgram?.tvisUrl
        currentProgram = program
        listener.newProgramStarted(program)
        if (tvisChanged) listener.onTvisUrlChanged()
    }

    private suspend fun load() {
        val url = initialData.epgUrl
        val body = withContext(Dispatchers.IO) {
            try {
                val response = RetrofitSimpleClient.getOkHttpClient()
                    .newCall(Request.Builder().url(url).build()).execute()
                if (!response.isSuccessful) {
                    apiListener.onEpgApiRequestHttpErrorCode(response.code, url, null)
                    response.close()
                    null
                } else {
                    response.body?.string()
                }
            } catch (e: Exception) {
                Loggi.e("EPG_REQUEST", e)
                apiListener.onEpgApiRequestHttpErrorCode(0, url, e)
                null
            }
        } ?: return
        // Reached only with a body; a failed call or none keeps the last answer's programmes.
        try {
            val result: JsonRpcResult<List<Program>> = Gson().fromJson(body, programsType)
            // A null result empties the guide.
            programs = result.result.orEmpty()
        } catch (e: Exception) {
            apiListener.onEpgApiParseResponseError(url, e)
        }
    }

    private companion object {
        val programsType = object : TypeToken<JsonRpcResult<List<Program>>>() {}.type
    }
}

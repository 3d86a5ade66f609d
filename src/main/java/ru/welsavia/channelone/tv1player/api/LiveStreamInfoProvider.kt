/*
 * Builds one LiveStreamInfo per request in a coroutine on the main dispatcher, while each HTTP
 * call runs on the IO dispatcher through get. Optional calls go through secondary, which reports
 * their failures and yields null. The stream list is required, and its failures end the request
 * with an ErrorId. Listener calls always come on the main thread. cancelActiveCall cancels the
 * whole scope, which ends every request of this provider, later ones included.
 */
package ru.welsavia.channelone.tv1player.api

import com.dorsaren.sdk.TeleportSDK
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.IOException
import java.lang.reflect.Type
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.Retrofit
import ru.welsavia.channelone.tv1player.api.model.AdvertStream
import ru.welsavia.channelone.tv1player.api.model.JsonRpcResult
import ru.welsavia.channelone.tv1player.api.model.LiveStreamApiDataSource
import ru.welsavia.channelone.tv1player.api.model.LiveStreamList
import ru.welsavia.channelone.tv1player.api.model.LiveStreamSession
import ru.welsavia.channelone.tv1player.api.model.ProxyTypeItem
import ru.welsavia.channelone.tv1player.exceptions.EmptyUrlsQueueException
import ru.welsavia.channelone.tv1player.exceptions.StreamFormatInfoException
import ru.welsavia.channelone.tv1player.player.model.ErrorId
import ru.welsavia.channelone.tv1player.player.model.LiveStreamInfo
import ru.welsavia.channelone.tv1player.player.model.mapper.LiveInfoStreamMapper
import ru.welsavia.channelone.tv1player.tracker.internal.model.ApiMustacheResolver

/**
 * Asks the live stream's APIs, one after another: whether the viewer comes through a blocked
 * proxy, the session, the stream list and the ads; then the stream's URLs (through the P2P proxy
 * first, where it runs) and its slots' ads are handed on. A failed session or ads call leaves the
 * stream without them; a failed stream list is an error of the stream.
 */
class LiveStreamInfoProvider(
    retrofit: Retrofit,
    private val dataSource: LiveStreamApiDataSource,
    private val apiMustacheResolver: ApiMustacheResolver,
    private val teleportSDK: TeleportSDK?
) {

    interface LiveStreamPlaylistListener {
        fun onComplete(liveStreamInfo: LiveStreamInfo?)
        fun onSecondaryApiRequestHttpErrorCode(httpErrorCode: Int, apiUrl: String?, e: Throwable?)
        fun onSecondaryApiParseResponseError(apiUrl: String?, e: Throwable?)
        fun onAdsConfigFetchError(url: String?)
        fun onError(errorId: ErrorId)
    }

    /** A call that failed: [code] is the HTTP status, 0 when no answer came. */
    private class CallFailure(val code: Int, cause: Throwable?) : IOException(cause)

    /**
     * One API method serves every call; only the resolved address differs.
     */
    private val api = retrofit.create(ValvoroApi::class.java)
    /**
     * SupervisorJob keeps one failed request from cancelling the others; Main delivers the
     * listener calls on the main thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    fun requestLiveStreamInfo(listener: LiveStreamPlaylistListener) {
        scope.launch {
            // The proxy check comes first; a failed check counts as not blocked, and the request
            // goes on.
            if (isBlockedProxy(listener)) {
                listener.onError(ErrorId.PTB)
                return@launch
            }
            val session = dataSource.sessionUrl?.let { secondary<LiveStreamSession>(it, LiveStreamSession::class.java, listener) }
            val streamsUrl = dataSource.streamsApiUrl
            if (streamsUrl.isNullOrEmpty()) {
                listener.onError(ErrorId.API1EM)
                return@launch
            }
            // No answer (code 0) maps to API1NW, an HTTP error status to API1UN, and anything
            // else, such as unparsable JSON or an empty answer, to API1DE. Cancellation is
            // rethrown so it ends the coroutine instead of being reported.
            val streams: LiveStreamList? = try {
                get<JsonRpcResult<LiveStreamList>>(streamsUrl, streamsType).result
            } catch (e: CallFailure) {
                listener.onError(if (e.code == 0) ErrorId.API1NW else ErrorId.API1UN)
                return@launch
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                listener.onError(ErrorId.API1DE)
                return@launch
            }
            // Unlike secondary, a failure here reaches the listener by URL only, without its
            // cause.
            val adverts = dataSource.adsApiUrl?.let { url ->
                try {
                    get<AdvertStream>(url, AdvertStream::class.java)
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    listener.onAdsConfigFetchError(url)
                    null
                }
            }
            // The mapper's format error carries its own ErrorId, and a stream with no URLs left
            // becomes LS.
            val info = try {
                LiveInfoStreamMapper.map(session, streams, adverts, apiMustacheResolver, teleportSDK)
            } catch (e: StreamFormatInfoException) {
                listener.onError(e.errorId)
                return@launch
            } catch (e: EmptyUrlsQueueException) {
                listener.onError(ErrorId.LS)
                return@launch
            }
            listener.onComplete(info)
        }
    }

    fun cancelActiveCall() {
        // A cancelled scope stays cancelled, so requests made after this never run.
        scope.cancel()
    }

    private suspend fun isBlockedProxy(listener: LiveStreamPlaylistListener): Boolean {
        // Only the first proxy-type address is asked. With none, or with a null blockUser, the
        // viewer counts as not blocked.
        val url = dataSource.proxyTypeUrls.firstOrNull() ?: return false
        return secondary<ProxyTypeItem>(url, ProxyTypeItem::class.java, listener)?.proxyTypeResult?.blockUser == true
    }

    /** A call whose failure is told to the listener and leaves its answer null. */
    private suspend fun <T> secondary(url: String, type: Type, listener: LiveStreamPlaylistListener): T? = try {
        // CallFailure is an IOException and is caught first, giving the HTTP code (0 when no
        // answer came); every other exception counts as a bad answer.
        get<T>(url, type)
    } catch (e: CallFailure) {
        listener.onSecondaryApiRequestHttpErrorCode(e.code, url, e.cause)
        null
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        listener.onSecondaryApiParseResponseError(url, e)
        null
    }

    private suspend fun <T> get(url: String, type: Type): T = withContext(Dispatchers.IO) {
        val response = try {
            // The address goes through apiMustacheResolver before the call; execute blocks, which
            // is why the whole call runs on IO.
            api.get(apiMustacheResolver.createValidUrl(url)).execute()
        } catch (e: IOException) {
            throw CallFailure(0, e)
        }
        val body = response.body()?.string()
        // A non-2xx status or a missing body becomes a CallFailure carrying the status, so a 404
        // answer gives code 404.
        if (!response.isSuccessful || body == null) throw CallFailure(response.code(), null)
        // Gson returns null for an empty body; that is thrown as IllegalStateException, which
        // callers treat like a parse error.
        Gson().fromJson<T>(body, type) ?: throw IllegalStateException("Empty answer of $url")
    }

    private companion object {
        /**
         * A TypeToken keeps the generic argument that erasure drops, so Gson builds a
         * JsonRpcResult holding a LiveStreamList rather than raw maps.
         */
        val streamsType: Type = object : TypeToken<JsonRpcResult<LiveStreamList>>() {}.type
    }
}

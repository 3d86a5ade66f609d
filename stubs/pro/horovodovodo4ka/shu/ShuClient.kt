// Replacement for the shu REST/RPC client library, which the registry does not serve: the
// members this app calls, written from those calls. Calls go over HTTP with OkHttp, bodies are
// JSON through kodable.
package pro.horovodovodo4ka.shu

import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import pro.horovodovodo4ka.shu.resource.ShuOperationException

/**
 * What came back from the server.
 */
class ShuRawResponse(val httpStatusCode: Int, val body: String)

/**
 * A value read from the server, with the answer it came in.
 */
class ShuResponse<T>(val value: T, val rawResponse: ShuRawResponse)

/**
 * The outcome of a call: a value or the error that ended it.
 */
sealed class ShuResult<out T> {
    class Success<T>(val value: T) : ShuResult<T>()
    class Failure(val error: Throwable) : ShuResult<Nothing>()
}

fun <T> ShuResult<T>.getOrThrow(): T = when (this) {
    is ShuResult.Success -> value
    is ShuResult.Failure -> throw error
}

/**
 * A server: its base URL, the headers every request carries, and what to do when it refuses a
 * call. The app's clients extend it.
 */
abstract class ShuClient(private val http: OkHttpClient = OkHttpClient()) {

    /** Base URL that every path is resolved against, e.g. "https://api.example/". */
    abstract val baseUrl: String

    /** Headers added to every request. */
    open fun headers(): Map<String, String> = emptyMap()

    /**
     * Called once when the server refuses a call; true sends the call again (e.g. after a token
     * refresh).
     */
    open suspend fun shouldRetry(response: ShuRawResponse): Boolean = false

    /**
     * Sends a request to [path] (relative to [baseUrl]) and gives the answer; a non-2xx answer
     * throws [ShuOperationException] with its status code.
     */
    suspend fun perform(
        method: String,
        path: String,
        parameters: Map<String, Any>? = null,
        body: String? = null
    ): ShuRawResponse {
        var response = execute(method, url(path, parameters), body)
        if (response.httpStatusCode !in 200..299 && shouldRetry(response)) {
            response = execute(method, url(path, parameters), body)
        }
        if (response.httpStatusCode !in 200..299) {
            throw ShuOperationException("$method $path: HTTP ${response.httpStatusCode}", response)
        }
        return response
    }

    private fun url(path: String, parameters: Map<String, Any>?): HttpUrl {
        val builder = baseUrl.toHttpUrl().resolve(path)?.newBuilder()
            ?: throw ShuOperationException("Bad path '$path' for $baseUrl", null)
        parameters?.forEach { (key, value) -> builder.addQueryParameter(key, value.toString()) }
        return builder.build()
    }

    private suspend fun execute(method: String, url: HttpUrl, body: String?): ShuRawResponse =
        withContext(Dispatchers.IO) {
            val request = Request.Builder().url(url)
                .apply { headers().forEach { (name, value) -> header(name, value) } }
                .method(method, body?.toRequestBody("application/json; charset=utf-8".toMediaType()))
                .build()
            try {
                http.newCall(request).execute().use { ShuRawResponse(it.code, it.body?.string().orEmpty()) }
            } catch (e: IOException) {
                throw ShuOperationException("$method $url: ${e.message}", null, e)
            }
        }
}

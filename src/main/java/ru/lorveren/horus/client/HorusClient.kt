/*
 * HTTP client for the SDK. HttpRequestBuilder makes a Request, with GET as the default method, and
 * performCall sends it through OkHttp on the IO dispatcher, with Gson writing the body and reading
 * the answer.
 */
package ru.lorveren.horus.client

import com.google.gson.Gson
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * The SDK's HTTP client: bodies are sent and answers read as JSON.
 */
class HorusClient(
    private val httpClient: OkHttpClient = OkHttpClient(),
    private val gson: Gson = Gson()
) {

    class Request(
        val url: String,
        val method: Method,
        val headers: Map<String, String>,
        val body: Any?
    )

    class HttpRequestBuilder {
        /**
         * Null until setUrl is called; without it, build throws IllegalArgumentException.
         */
        private var url: String? = null
        private var method = Method.GET
        /**
         * Keeps insertion order; if a header name is set twice, the last value is kept.
         */
        private val headers = linkedMapOf<String, String>()
        private var body: Any? = null

        fun setUrl(url: String) {
            this.url = url
        }

        fun setMethod(method: Method) {
            this.method = method
        }

        fun header(name: String, value: String) {
            headers[name] = value
        }

        fun setBody(body: Any) {
            this.body = body
        }

        fun build() = Request(requireNotNull(url) { "A request needs a URL" }, method, headers, body)
    }

    /**
     * Throws when the call fails or answers with a status other than 2xx. The answer is read into
     * responseClass, or not at all for Unit.
     */
    suspend fun <T> performCall(request: Request, responseClass: Class<T>): T = withContext(Dispatchers.IO) {
        val body = request.body?.let {
            // The media type comes from the request's Content-Type header if it has one; otherwise
            // none is set.
            gson.toJson(it).toRequestBody(request.headers["Content-Type"]?.toMediaTypeOrNull())
        }
        val httpRequest = okhttp3.Request.Builder()
            .url(request.url)
            .apply { request.headers.forEach { (name, value) -> header(name, value) } }
            .method(request.method.name, body)
            .build()
        // use closes the response whatever happens inside.
        httpClient.newCall(httpRequest).execute().use { response ->
            if (!response.isSuccessful) throw IOException("HTTP ${response.code} from ${request.url}")
            // For Unit the body is not read at all.
            @Suppress("UNCHECKED_CAST")
            if (responseClass == Unit::class.java) Unit as T
            else gson.fromJson(response.body!!.charStream(), responseClass)
        }
    }
}

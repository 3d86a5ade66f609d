// Stand-in for the app's servers, which can't be had here: a small HTTP server on 127.0.0.1 that
// answers every call of the app's API clients (ApiSession, ApiAnonymous, AuthApi,
// SimpleRequestService) and the Horus analytics batches, working from the data files in data/.
// Point the app at it with the system property "ctc.server" (see ServerAddress); each call then
// comes as "/<original host>/<path>".
package com.elbenia.ctc.standin

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import fi.iki.elonen.NanoHTTPD
import java.io.DataInputStream
import java.net.URLDecoder

/**
 * One call as the stand-in sees it; [groups] are the groups of the route's path pattern.
 */
class StandInCall(
    val method: String,
    val host: String,
    val path: String,
    val headers: Map<String, String>,
    val parameters: Map<String, String>,
    val body: JsonElement?,
    val groups: List<String> = emptyList()
) {
    /** A query, form or JSON body parameter. */
    fun param(name: String): String? = parameters[name]
        ?: (body as? JsonObject)?.get(name)?.takeUnless { it.isJsonNull }?.asString

    fun required(name: String): String = param(name)?.takeIf { it.isNotBlank() }
        ?: throw Refused(400, "'$name' is missing")

    /** The token of the "Authorization: Bearer" header. */
    val bearer: String?
        get() = headers["authorization"]?.takeIf { it.startsWith("Bearer ") }?.removePrefix("Bearer ")

    fun withGroups(groups: List<String>) = StandInCall(method, host, path, headers, parameters, body, groups)
}

/**
 * A call the stand-in refuses, answered with [status] and the reason.
 */
class Refused(val status: Int, message: String) : Exception(message)

/**
 * The server. Port 0 takes a free port; [address] tells which. Endpoints are added with [route].
 */
class StandInServer(port: Int = 0) : NanoHTTPD("127.0.0.1", port) {

    private class Route(val method: String, val path: Regex, val host: String?, val handler: (StandInCall) -> Any?)

    private val routes = mutableListOf<Route>()
    private val gson = Gson()

    /** The data the answers are built from, and what the calls changed. */
    val store = StandInStore()

    /** What the server answers with; also where its own media and image addresses point. */
    val address: String
        get() = "http://127.0.0.1:$listeningPort"

    init {
        StandInRoutes(this).register()
    }

    /** The ad server's slots, ads and tracking counts (StandInAds). */
    val ads = StandInAds(this).apply { register() }

    /** The tracks' streams and the images (StandInMedia). */
    val media = StandInMedia(this).apply { register() }

    /** The older app versions' API and push server (StandInOldApi). */
    val oldApi = StandInOldApi(this).apply { register() }

    /** The older app versions' ad servers and what their player reads of a track (StandInOldPlayer). */
    val oldPlayer = StandInOldPlayer(this).apply { register() }

    /** The hosts of the TV player's libraries: live streams, the P2P engine's script, ads (StandInTvPlayer). */
    val tvPlayer = StandInTvPlayer(this).apply { register() }

    /** The TV-player SDK's config, orbit, stream, ads, guide, capping and tracking APIs (StandInTvPlayerApi). */
    val tvPlayerApi = StandInTvPlayerApi(this).apply { register() }

    /**
     * Adds an endpoint: calls with [method] whose path (after the host) matches [path], on [host]
     * or on any host when null. [handler] gives the answer's JSON as maps, lists and values (or a
     * whole Response), or throws [Refused]. Routes added first are tried first.
     */
    fun route(method: String, path: String, host: String? = null, handler: (StandInCall) -> Any?) {
        routes += Route(method, Regex(path), host, handler)
    }

    override fun serve(session: IHTTPSession): Response {
        val call = read(session)
        for (route in routes) {
            if (route.method != call.method || (route.host != null && route.host != call.host)) continue
            val match = route.path.matchEntire(call.path) ?: continue
            return try {
                val answer = synchronized(store) { route.handler(call.withGroups(match.groupValues.drop(1))) }
                answer as? Response ?: reply(200, answer ?: emptyMap<String, Any>())
            } catch (e: Refused) {
                reply(e.status, error(e.status, e.message))
            }
        }
        return reply(404, error(404, "${call.method} ${call.host}/${call.path} is not served"))
    }

    private fun read(session: IHTTPSession): StandInCall {
        val segments = session.uri.trimStart('/').split('/', limit = 2)
        val headers = session.headers
        val length = headers["content-length"]?.toIntOrNull() ?: 0
        val text = ByteArray(length).also { DataInputStream(session.inputStream).readFully(it) }.toString(Charsets.UTF_8)
        val parameters = session.parameters.mapValues { it.value.firstOrNull().orEmpty() }.toMutableMap()
        var body: JsonElement? = null
        if (headers["content-type"].orEmpty().contains("x-www-form-urlencoded")) {
            text.split('&').filter { it.contains('=') }.forEach {
                parameters[URLDecoder.decode(it.substringBefore('='), "UTF-8")] = URLDecoder.decode(it.substringAfter('='), "UTF-8")
            }
        } else if (text.isNotBlank()) {
            body = try {
                JsonParser.parseString(text)
            } catch (e: Exception) {
                null
            }
        }
        return StandInCall(session.method.name, segments[0], segments.getOrElse(1) { "" }, headers, parameters, body)
    }

    private fun error(status: Int, detail: String?) =
        mapOf("errors" to listOf(mapOf("status" to status.toString(), "title" to "Refused", "detail" to detail)))

    private fun reply(status: Int, body: Any): Response {
        val code = object : Response.IStatus {
            override fun getDescription() = "$status"
            override fun getRequestStatus() = status
        }
        return newFixedLengthResponse(code, "application/json; charset=utf-8", gson.toJson(body))
    }

    companion object {
        /**
         * Runs the stand-in on its own: the port is the first argument, 8080 without one.
         */
        @JvmStatic
        fun main(args: Array<String>) {
            val server = StandInServer(args.firstOrNull()?.toInt() ?: 8080)
            server.start(SOCKET_READ_TIMEOUT, false)
            println("Stand-in server at ${server.address}; run the app with -Dctc.server=${server.address}")
        }
    }
}

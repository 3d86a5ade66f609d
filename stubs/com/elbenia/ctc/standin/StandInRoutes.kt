// Stand-in for the app's servers (see StandInServer.kt): the endpoints, one route each. Paths are
// those of the app's clients: ApiAnonymous and AuthApi (accounts), ApiSession (everything that
// needs a session), SimpleRequestService's hosts, and the Horus analytics batches.
package com.elbenia.ctc.standin

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import fi.iki.elonen.NanoHTTPD
import java.time.LocalDate
import java.time.format.DateTimeFormatter

class StandInRoutes(private val server: StandInServer) {

    private val store get() = server.store
    private val content = StandInContent(server)

    private fun login(session: Session) = mapOf(
        "meta" to emptyList<String>(),
        "data" to mapOf(
            "auth" to tokens(session),
            "account" to mapOf("profile" to mapOf("firstName" to session.user.firstName, "lastName" to session.user.lastName))
        )
    )

    private fun tokens(session: Session) = mapOf("accessToken" to session.accessToken, "refreshToken" to session.refreshToken)

    private fun email(call: StandInCall): String {
        val email = call.required("email").trim().lowercase()
        if (!Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+").matches(email)) throw Refused(422, "'$email' is no email address")
        return email
    }

    private fun project(id: Long?) = id?.let { store.project(it) } ?: throw Refused(404, "No project $id")

    private fun socialLogin(call: StandInCall, credential: String): Map<String, Any?> {
        val providerId = call.required("providerId").toInt()
        if (store.site.providers.none { it.id == providerId }) throw Refused(401, "Unknown provider $providerId")
        val user = store.socialUsers.getOrPut("$providerId:${call.required(credential)}") { store.newUser { User(it) } }
        return login(store.openSession(user))
    }

    fun register() = with(server) {
        // Accounts and sessions (ApiAnonymous, AuthApi)
        route("POST", "user/v1/device/register/") { call ->
            val deviceId = call.required("deviceId")
            if (store.users.any { it.deviceId == deviceId }) throw Refused(409, "Device $deviceId is registered already")
            login(store.openSession(store.newUser { User(it, deviceId = deviceId) }))
        }
        route("POST", "user/v1/device/login/") { call ->
            val deviceId = call.required("deviceId")
            val user = store.users.firstOrNull { it.deviceId == deviceId } ?: throw Refused(404, "Device $deviceId is not registered")
            login(store.openSession(user))
        }
        route("POST", "user/v1/smm/login/token/") { socialLogin(it, "token") }
        route("POST", "user/v1/smm/login/code/") { socialLogin(it, "code") }
        route("GET", "user/v1/smm/providers/") { mapOf("data" to store.site.providers) }
        route("POST", "user/v1/token/refresh/") { call ->
            mapOf("data" to mapOf("auth" to tokens(store.refresh(call.required("accessToken"), call.required("refreshToken")))))
        }
        route("GET", "settings/") { store.site.settings }
        route("POST", "user/v1/email/register/") { call ->
            val email = email(call)
            val password = call.required("password")
            if (password.length < 6) throw Refused(422, "The password is shorter than 6 characters")
            if (store.users.any { it.email == email }) throw Refused(409, "$email has an account already")
            val mailing = call.param("isMailingAllowed").toBoolean()
            login(store.openSession(store.newUser { User(it, email = email, passwordHash = store.hash(password), mailingAllowed = mailing) }))
        }
        route("POST", "user/v1/email/login/") { call ->
            val email = email(call)
            val hash = store.hash(call.required("password"))
            val user = store.users.firstOrNull { it.email == email && it.passwordHash == hash } ?: throw Refused(401, "Wrong email or password")
            login(store.openSession(user))
        }
        route("GET", "user/v1/email/validate/") { call ->
            val email = email(call)
            mapOf("data" to mapOf("emailExist" to store.users.any { it.email == email }))
        }
        route("POST", "user/v1/password/reset/request/") { call ->
            val email = email(call)
            if (store.users.none { it.email == email }) throw Refused(404, "$email has no account")
            store.passwordResets += email
            emptyMap<String, Any>()
        }
        route("POST", "user/v1/logout/") { call ->
            store.closeSession(call)
            emptyMap<String, Any>()
        }

        // Pages and content (ApiSession)
        route("GET", "page/catalog/") { call -> store.userOf(call).let { content.catalogPage() } }
        route("GET", "page/lenta/") { call -> content.lentaPage(store.userOf(call), call.param("favorite").toBoolean()) }
        route("GET", "page/live/") { call -> store.userOf(call).let { content.livePage() } }
        route("GET", "page/menu/") { call ->
            val user = store.userOf(call)
            mapOf(
                "type" to "menu",
                "userData" to mapOf(
                    "nessieId" to user.id,
                    "email" to user.email,
                    "profile" to mapOf("firstName" to user.firstName, "lastName" to user.lastName),
                    "subscriptions" to mapOf("active" to false)
                )
            )
        }
        route("GET", "page/project/([^/]+)/") { call ->
            val user = store.userOf(call)
            val project = store.catalogue.projects.firstOrNull { it.slug == call.groups[0] } ?: throw Refused(404, "No project ${call.groups[0]}")
            content.projectPage(project, call.param("trackId")?.toLongOrNull(), user)
        }
        route("POST", "lenta/widgets/") { call ->
            val user = store.userOf(call)
            val ascending = call.param("direction").toBoolean()
            val projectId = call.param("projectId")?.toLong()
            var posts = content.posts(user, call.param("favorite").toBoolean()).filter { projectId == null || it.projectId == projectId }
            if (ascending) posts = posts.reversed()
            val after = call.param("id")?.toLong()
            if (after != null) {
                val index = posts.indexOfFirst { it.id == after }
                if (index < 0) throw Refused(404, "No post $after in this feed")
                posts = posts.drop(index + 1)
            }
            posts.take(call.param("limit")?.toInt() ?: store.feed.pageSize).map { content.post(it, user) }
        }
        route("POST", "special-button/") { call -> store.userOf(call).let { listOf(content.specialButton()) } }
        route("GET", "search/") { call -> store.userOf(call).let { content.search(call.param("query").orEmpty()) } }
        route("POST", "season/tracks/") { call ->
            val user = store.userOf(call)
            val seasonId = call.required("seasonId").toLong()
            val project = store.catalogue.projects.firstOrNull { project -> project.seasons.any { it.id == seasonId } }
                ?: throw Refused(404, "No season $seasonId")
            listOf(content.allTracks(project, project.seasons.first { it.id == seasonId }, user))
        }
        route("POST", "tv-program/") { call ->
            store.userOf(call)
            val date = try {
                LocalDate.parse(call.required("day"), DateTimeFormatter.ofPattern("dd-MM-yyyy"))
            } catch (e: Exception) {
                throw Refused(400, "The day is not dd-MM-yyyy")
            }
            listOf(mapOf("widgets" to content.programme(date)))
        }

        // Favourites and watching progress (ApiSession)
        route("POST", "favorite/add/") { call ->
            val user = store.userOf(call)
            val project = project(call.param("projectId")?.toLong())
            user.favorites.remove(project.id)
            user.favorites[project.id] = store.newId()
            emptyMap<String, Any>()
        }
        route("POST", "favorite/delete/") { call ->
            val user = store.userOf(call)
            val ids = (call.body as? JsonObject)?.getAsJsonArray("projectIds") ?: throw Refused(400, "'projectIds' is missing")
            ids.forEach { user.favorites.remove(it.asLong) }
            emptyMap<String, Any>()
        }
        route("POST", "progress/(ctc|hub)/") { call ->
            val user = store.userOf(call)
            val tracks = call.body as? JsonArray ?: throw Refused(400, "A list of tracks is expected")
            tracks.map { it.asJsonObject.get("trackId").asLong }
                .mapNotNull { id -> user.progress[id]?.let { mapOf("trackId" to id, "viewProgress" to it.percent) } }
        }
        route("POST", "continue-watching/delete/") { call ->
            val user = store.userOf(call)
            val trackId = call.required("trackId").toLongOrNull()
            if (trackId == null || trackId !in user.progress) throw Refused(404, "Track $trackId is not being watched")
            user.hiddenFromContinue += trackId
            emptyMap<String, Any>()
        }

        // Player and subscription (ApiSession)
        route("GET", "player/config/(\\d+)/") { call ->
            store.userOf(call)
            val trackId = call.groups[0].toLong()
            store.track(trackId) ?: throw Refused(404, "No track $trackId")
            mapOf("hostName" to store.site.player.configUrl, "queryParams" to mapOf("values" to mapOf("trackId" to "$trackId")))
        }
        route("GET", "subscription/offers/") { call -> store.userOf(call).let { mapOf("data" to store.site.offers) } }
        route("POST", "subscription/receipt/") { call ->
            store.userOf(call)
            call.required("paymentSystemId")
            call.required("receipt")
            store.refusedReceipts++
            throw Refused(422, "The purchase can't be verified")
        }

        // The hosts of SimpleRequestService, the progress service and the audience counter
        route("GET", "expired-version", host = "rest.2sapp.media-app.example") {
            mapOf("success" to true, "data" to mapOf("android" to store.site.minVersion))
        }
        route("GET", "api.php", host = "victorina.media-app.example") { content.trivia() }
        // The trivia game's page (TriviaFragment): when the game is on
        route("GET", "", host = "victorina.media-app.example") {
            val trivia = content.trivia()
            val html = "<html><body><h1>Викторина</h1><p>${trivia["startTime"]} — ${trivia["endTime"]}</p></body></html>"
            NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.OK, "text/html; charset=utf-8", html)
        }
        val config = store.site.player.configUrl.substringAfter("://")
        route("GET", config.substringAfter('/'), host = config.substringBefore('/')) { call ->
            val partnerId = call.param("partner_id")
            if (partnerId != null && partnerId != store.site.settings.get("partnerId").asString) throw Refused(403, "Unknown partner $partnerId")
            val trackId = call.required("trackId").toLong()
            val (project, track) = store.track(trackId) ?: throw Refused(404, "No track $trackId")
            content.playerConfig(project, track)
        }
        route("GET", "login", host = "beholder.media-app.example") { call ->
            val user = store.userOf(call)
            mapOf("data" to mapOf("type" to "player", "attributes" to mapOf("player_token" to store.playerToken(user))))
        }
        route("POST", "views", host = "beholder.media-app.example") { call ->
            val user = store.playerUser(call)
            val views = (call.body as? JsonObject)?.getAsJsonArray("views") ?: throw Refused(400, "'views' is missing")
            views.map { it.asJsonObject }.forEach { view ->
                val trackId = view.get("track_id").asLong
                store.track(trackId) ?: throw Refused(404, "No track $trackId")
                user.progress.remove(trackId)
                user.progress[trackId] = Progress(view.get("stop_time").asLong, view.get("total_time").asLong)
                user.hiddenFromContinue -= trackId
            }
            mapOf("saved" to views.size())
        }
        route("GET", ".*", host = "www.tns-counter.ru") { mapOf("hits" to ++store.counterHits) }

        // Horus analytics: batches posted to "<environment>/events"
        route("POST", "(.*/)?events/?") { call ->
            val batch = call.body ?: throw Refused(400, "An event batch is expected")
            store.eventBatches += "${call.host}/${call.path}" to batch
            mapOf("received" to store.eventBatches.size)
        }
    }
}

// Stand-in for the servers of the older app versions, part of the stand-in server (see
// StandInServer.kt): the old API as Api, ApiRequestBuilder and the *Helper classes build its
// signed addresses (every call must carry app_id and sig = md5(sorted query + secret)), and the
// push server of RestClient. It answers from the projects, tracks and programme of the other data
// files and from data/old-api.json (brands, promos, special pages, heroes, persons, news, photos,
// paid subscriptions); it keeps the devices it authorised, the push tokens and each token's
// subscriptions and reminders, and refuses every purchase receipt. It serves the images its
// answers name as StandInMedia's plain solid placeholders.
package com.elbenia.ctc.standin

import com.google.gson.Gson
import com.google.gson.JsonObject
import java.math.BigInteger
import java.net.URLEncoder
import java.security.MessageDigest
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

class OldPerson(val id: Long, val name: String, val description: String, val participation: List<JsonObject>)

class OldHero(
    val id: Long, val projectId: Long, val personId: Long, val name: String, val actor: String,
    val shortDescription: String, val description: String, val images: Int
)

class OldNews(
    val id: Long, val projectId: Long, val date: String, val timestamp: Long, val title: String,
    val shortDescription: String, val description: String
)

class OldPhotos(val projectId: Long, val title: String, val images: Int)

class OldSpecPage(val project: String, val name: String, val banner: String, val loadfromurl: Boolean, val html: String)

class OldApiData(
    val host: String, val pushHost: String, val imageHost: String, val appId: String, val secret: String,
    val categoryIds: Map<String, Int>, val top: List<Long>, val promos: List<Long>, val brands: List<Long>,
    val advertising: Map<String, String>, val specPages: List<OldSpecPage>, val persons: List<OldPerson>,
    val heroes: List<OldHero>, val news: List<OldNews>, val photos: List<OldPhotos>, val subscriptions: List<JsonObject>
)

class StandInOldApi(private val server: StandInServer) {

    val data: OldApiData = StandInOldApi::class.java.getResourceAsStream("data/old-api.json")!!
        .reader(Charsets.UTF_8).use { Gson().fromJson(it, OldApiData::class.java) }

    /** Device (user) ids that asked for subscription authorisation. */
    val authorisedDevices = mutableSetOf<String>()

    /** Push tokens, each with the projects it is subscribed to and its reminders (project id to minutes). */
    val pushSubscriptions = mutableMapOf<String, MutableSet<Long>>()
    val reminders = mutableMapOf<String, MutableMap<Long, Int>>()

    /** Viewing statistics received (the parameters of each call). */
    val statistics = mutableListOf<Map<String, String>>()

    /** Hits of the promo counters, by counter name. */
    val pixelHits = mutableMapOf<String, Int>()

    private val store get() = server.store
    private val zone = ZoneId.of("Europe/Moscow")

    private fun image(path: String) = "${server.address}/${data.imageHost}/old/$path"
    private fun pixel(name: String) = "${server.address}/${data.host}/v1/pixel/$name"

    private fun md5(text: String) =
        String.format("%032x", BigInteger(1, MessageDigest.getInstance("MD5").digest(text.toByteArray(Charsets.UTF_8))))

    /** Refuses a call whose sig is not that of its other parameters with the app's secret. */
    private fun checkSignature(call: StandInCall) {
        val query = call.parameters.filterKeys { it != "sig" }.toSortedMap().entries.joinToString("&") {
            URLEncoder.encode(it.key, "UTF-8") + "=" + URLEncoder.encode(it.value, "UTF-8")
        }
        if (call.param("app_id") != data.appId || call.param("sig") != md5(query + data.secret)) {
            throw Refused(403, "Bad signature")
        }
    }

    private fun api(path: String, handler: (StandInCall) -> Any?) =
        server.route("GET", "v1/$path", data.host) { call -> checkSignature(call); handler(call) }

    private fun project(id: String?) = id?.toLongOrNull()?.let { store.project(it) } ?: throw Refused(404, "No project $id")

    private fun ids(call: StandInCall) = call.param("ids").orEmpty().split(',').mapNotNull { it.trim().toLongOrNull() }

    private fun latest(project: Project) = project.tracks.maxOf { it.publishTime }

    /** A project as ProjectsHelper reads it. */
    private fun post(project: Project) = mapOf(
        "id" to project.id, "title" to project.title, "description" to project.description,
        "genre" to project.genres.firstOrNull(), "category_id" to data.categoryIds[project.category],
        "small_thumbnail" to image("project/${project.id}/small.jpg"), "big_thumbnail" to image("project/${project.id}/big.jpg"),
        "sharing_url" to "https://app.example/${project.url}", "overall_count" to project.tracks.size,
        "project_seasons" to project.seasons.map { mapOf("id" to it.id, "title" to it.title) }
    )

    /** A project as Api.projects reads it (ProjectsEntity). */
    private fun entity(project: Project) = mapOf(
        "id" to project.id, "title" to project.title, "description" to project.description,
        "genre" to project.genres.firstOrNull(), "category_id" to data.categoryIds[project.category],
        "small_thumbnail" to image("project/${project.id}/small.jpg"), "big_thumbnail" to image("project/${project.id}/big.jpg"),
        "url_shared" to "https://app.example/${project.url}", "overall_count" to project.tracks.size,
        "last_track" to project.tracks.last().id, "updated" to latest(project)
    )

    /** A track as TracksHelper reads it: its stream only when it is free and not blocked in the region. */
    private fun videoPost(project: Project, season: Season, track: Track) = mapOf(
        "id" to track.id, "title" to track.title, "description" to track.description,
        "project_id" to project.id, "season_id" to season.id, "season_title" to season.title,
        "small_thumbnail_url" to image("track/${track.id}/small.jpg"), "normal_thumbnail_url" to image("track/${track.id}/normal.jpg"),
        "big_thumbnail_url" to image("track/${track.id}/big.jpg"), "sharing_url" to "https://app.example/${project.url}?trackId=${track.id}",
        "paid" to track.paid,
        "hls" to if (track.paid || track.geoBlocked) null else "${server.address}/${store.site.player.streamUrl.substringAfter("://")}${track.id}/index.m3u8"
    ).let { it + server.oldPlayer.trackFields(track.id, it["hls"] as String?) }

    private fun season(trackId: Long): Triple<Project, Season, Track>? {
        val (project, track) = store.track(trackId) ?: return null
        return Triple(project, project.seasons.first { season -> season.tracks.any { it.id == trackId } }, track)
    }

    private fun projectList(projects: List<Project>) = mapOf("projects" to projects.map { post(it) }, "last_page" to true)

    /** The programme from today on, a week, as TvProgramEntity reads it (Moscow time, "GMT+03:00"). */
    private fun programme(): List<Map<String, Any?>> {
        val format = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'GMT'xxx")
        val today = LocalDate.now(zone)
        return (0L until 7L).flatMap { day ->
            val date = today.plusDays(day)
            val weekend = date.dayOfWeek.value >= 6
            (if (weekend) store.site.tv.weekend else store.site.tv.weekday).flatMap { it.special ?: listOf(it) }.mapIndexed { i, slot ->
                val project = store.project(slot.projectId)!!
                val track = slot.trackId?.let { store.track(it)?.second }
                mapOf(
                    "id" to date.toEpochDay() * 100 + i,
                    "start" to ZonedDateTime.of(date, LocalTime.parse(slot.time), zone).format(format),
                    "title" to (slot.title ?: track?.title?.let { project.title + ". " + it } ?: project.title),
                    "ctc_project_id" to project.id.toString(), "genre" to project.genres.firstOrNull(),
                    "img" to image("project/${project.id}/small.jpg")
                )
            }
        }
    }

    private fun subscriptionsAnswer(ids: Collection<Long>?) =
        mapOf("status" to (ids != null), "videomoreid" to ids.orEmpty().map { it.toString() })

    fun register() {
        // The images its answers name (image()): 320x180, or as wide as a brand banner's name says
        // and an eighth of that high, each a plain solid placeholder of StandInMedia's.
        server.route("GET", "old/([a-z]+)/(.*?)(\\d*)\\.(jpg|png)", data.imageHost) { call ->
            val (kind, name, width, format) = call.groups
            server.media.imagesServed += call.path
            val wide = width.toIntOrNull()?.takeIf { kind == "brand" }
            server.media.placeholder(kind, (name + width).hashCode().toLong() and 0xffff, wide ?: 320, wide?.div(8) ?: 180, format.replace("jpg", "jpeg"))
        }
        api("projects\\.json") { projectList(store.catalogue.projects) }
        api("projects/new\\.json") { projectList(store.catalogue.projects.sortedByDescending { latest(it) }.take(3)) }
        api("projects/top\\.json") { projectList(data.top.mapNotNull { store.project(it) }) }
        api("projects/list\\.json") { call ->
            val ids = ids(call)
            store.catalogue.projects.filter { ids.isEmpty() || it.id in ids }.map { entity(it) }
        }
        api("tracks\\.json") { call ->
            val project = project(call.param("project_id"))
            val season = project.seasons.firstOrNull { it.id.toString() == call.param("season_id") }
                ?: throw Refused(404, "No season ${call.param("season_id")}")
            season.tracks.map { videoPost(project, season, it) }
        }
        api("tracks/new\\.json") { call ->
            val project = project(call.param("project_id"))
            val track = project.tracks.maxByOrNull { it.publishTime }!!
            listOf(videoPost(project, project.seasons.first { track in it.tracks }, track))
        }
        api("tracks/list\\.json") { call ->
            ids(call).mapNotNull { season(it) }.map { (project, season, track) ->
                mapOf(
                    "id" to track.id, "title" to track.title, "small_thumbnail_url" to image("track/${track.id}/small.jpg"),
                    "season_id" to season.id, "season_title" to season.title, "parent_id" to project.id, "project_title" to project.title
                )
            }
        }
        api("track\\.json") { call ->
            val (project, season, track) = season(call.param("id")?.toLongOrNull() ?: -1) ?: throw Refused(404, "No track ${call.param("id")}")
            val post = videoPost(project, season, track).toMutableMap()
            if (call.param("subscriptions") == "true" && track.paid) post["subscriptions"] = data.subscriptions
            post
        }
        api("tvprogram\\.json") { programme() }
        api("brand\\.json") { call ->
            val id = project(call.param("project_id")).id
            if (id !in data.brands) mapOf("status" to false, "enable" to false) else
                listOf(320, 640, 1920).flatMap { width ->
                    listOf("top", "bottom").map { side -> "${side}_banner$width" to image("brand/$id/$side$width.png") }
                }.toMap() + mapOf(
                    "status" to true, "enable" to true,
                    "top_url_prom_pixel" to pixel("brand-top-$id"), "bottom_url_prom_pixel" to pixel("brand-bottom-$id")
                )
        }
        api("brands\\.json") { mapOf("brands_list" to data.brands.map { it.toString() }, "status" to true) }
        api("promos\\.json") {
            data.promos.map { mapOf("project_id" to it, "medium2_picture_url" to image("promo/$it.jpg")) }
        }
        api("specpage\\.json") { call ->
            val page = data.specPages.firstOrNull { it.project == call.param("project_id") }
            if (page == null) mapOf("status" to false) else mapOf(
                "status" to true, "name" to page.name, "banner" to image(page.banner), "loadfromurl" to page.loadfromurl,
                "url" to "${server.address}/${data.host}/specpage/${page.project}", "html" to page.html,
                "url_prom_pixel" to pixel("specpage-${page.project}")
            )
        }
        api("news\\.json") { call ->
            val id = project(call.param("project_id")).id
            data.news.filter { it.projectId == id }.map {
                mapOf(
                    "-id" to it.id, "-date" to it.date, "-preview_img" to image("news/${it.id}/preview.jpg"),
                    "-img" to image("news/${it.id}/img.jpg"), "-title" to it.title, "-date_timestamp" to it.timestamp,
                    "-date_timestamp_x" to it.timestamp, "short_description" to it.shortDescription,
                    "description" to it.description, "sharing_url" to "https://app.example/news/${it.id}"
                )
            }
        }
        api("heroes\\.json") { call ->
            val id = project(call.param("project_id")).id
            data.heroes.filter { it.projectId == id }.map { hero ->
                mapOf(
                    "person_id" to hero.personId, "-preview_img" to image("hero/${hero.id}/preview.jpg"), "-name" to hero.name,
                    "-actor" to hero.actor, "short_description" to hero.shortDescription, "description" to hero.description,
                    "images" to (1..hero.images).map { image("hero/${hero.id}/$it.jpg") }
                )
            }
        }
        api("person\\.json") { call ->
            val person = data.persons.firstOrNull { it.id.toString() == call.param("id") } ?: throw Refused(404, "No person ${call.param("id")}")
            mapOf(
                "id" to person.id, "name" to person.name, "description" to person.description,
                "image" to image("person/${person.id}.jpg"), "images" to listOf(image("person/${person.id}.jpg")),
                "sharing_url" to "https://app.example/person/${person.id}",
                "participation" to person.participation.map { part ->
                    part.entrySet().associate { (key, value) -> key.replace(Regex("([A-Z])")) { "_" + it.value.lowercase() } to value }
                }
            )
        }
        api("photos\\.json") { call ->
            val id = project(call.param("project_id")).id
            data.photos.filter { it.projectId == id }.mapIndexed { gallery, photos ->
                mapOf(
                    "-title" to photos.title, "sharing_url" to "https://app.example/photos/$id/$gallery",
                    "items" to (1..photos.images).map { mapOf("-type" to "image", "-img" to image("photos/$id/$gallery/$it.jpg"), "sharing_url" to "") }
                )
            }
        }
        api("advertising\\.json") { data.advertising }
        api("statistics\\.json") { call -> statistics += call.parameters; mapOf("status" to true) }
        api("subscriptions/authorize_device\\.json") { call ->
            authorisedDevices += call.required("user_id")
            mapOf("status" to "OK")
        }
        api("subscriptions/transactions?\\.json") { call ->
            call.required("receipt")
            store.refusedReceipts++
            throw Refused(422, "The purchase can't be verified")
        }
        api("subscriptions\\.json") { call ->
            val bundle = call.param("bundle_id").orEmpty()
            data.subscriptions.filter { bundle.isEmpty() || it.get("bundle_id").asString == bundle }
        }
        server.route("GET", "v1/pixel/(.+)", data.host) { call -> mapOf("hits" to pixelHits.merge(call.groups[0], 1, Int::plus)) }

        server.route("POST", "devices/android", data.pushHost) { call ->
            pushSubscriptions.getOrPut(call.required("token")) { mutableSetOf() }
            mapOf("status" to true)
        }
        server.route("POST", "devices/android/change", data.pushHost) { call ->
            val old = call.required("old_token")
            val token = call.required("token")
            pushSubscriptions[token] = pushSubscriptions.remove(old) ?: mutableSetOf()
            reminders.remove(old)?.let { reminders[token] = it }
            mapOf("status" to true)
        }
        server.route("GET", "subscriptions/set", data.pushHost) { call ->
            val subscriptions = pushSubscriptions[call.required("token")] ?: return@route mapOf("status" to false, "message" to "Unknown token")
            val id = project(call.param("id")).id
            if (!subscriptions.remove(id)) subscriptions += id
            mapOf("status" to true)
        }
        server.route("GET", "alarms/set", data.pushHost) { call ->
            val token = call.required("token")
            if (token !in pushSubscriptions) return@route mapOf("status" to false, "message" to "Unknown token")
            val alarms = reminders.getOrPut(token) { mutableMapOf() }
            val id = project(call.param("id")).id
            if (alarms.remove(id) == null) alarms[id] = call.param("time")?.toIntOrNull() ?: 0
            mapOf("status" to true)
        }
        server.route("GET", "subscriptions", data.pushHost) { call -> subscriptionsAnswer(pushSubscriptions[call.param("token")]) }
        server.route("GET", "alarms", data.pushHost) { call -> subscriptionsAnswer(reminders[call.param("token")]?.keys) }
    }
}

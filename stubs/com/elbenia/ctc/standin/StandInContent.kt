// Stand-in for the app's servers (see StandInServer.kt): the pages and widgets, built from the
// stored projects, posts and programme for the user who asks.
package com.elbenia.ctc.standin

import java.time.DayOfWeek
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

class StandInContent(private val server: StandInServer) {

    private val store get() = server.store
    private val site get() = store.site

    /** An address of the stand-in itself for a file of [url]'s host. */
    fun local(url: String) = server.address + "/" + url.substringAfter("://")

    private fun image(kind: String, id: Long, width: Int = 640, height: Int = 360) =
        listOf(mapOf("url" to local("https://$IMAGE_HOST/$kind/${width}x$height/$id.jpg"), "width" to width, "height" to height))

    private fun category(code: String) = store.catalogue.categories.first { it.code == code }

    private fun projectsOf(code: String) =
        store.catalogue.projects.filter { code == "ALL" || it.category == code }

    /** Projects by how many users keep them as favourites. */
    private fun byPopularity(projects: List<Project>) =
        projects.sortedByDescending { project -> store.users.count { project.id in it.favorites } }

    private fun tracksLabel(count: Int): String {
        val word = when {
            count % 100 in 11..14 -> "серий"
            count % 10 == 1 -> "серия"
            count % 10 in 2..4 -> "серии"
            else -> "серий"
        }
        return "$count $word"
    }

    private fun projectVertical(project: Project) = mapOf(
        "type" to "content-project-vertical",
        "title" to project.title,
        "projectVerticalCoverUrl" to image("vertical", project.id, 360, 540),
        "projectPageUrl" to project.url,
        "hasTrack" to project.tracks.isNotEmpty()
    )

    private fun popularProjects(title: String, tabs: List<Tab>, projects: (Tab) -> List<Project>) = mapOf(
        "type" to "mobile-popular-project-by-category",
        "title" to title,
        "tabs" to tabs.map { tab -> mapOf("title" to tab.title, "code" to tab.code, "widgets" to projects(tab).map(::projectVertical)) }
    )

    fun catalogPage(): Map<String, Any?> {
        val catalog = site.catalog
        val slider = mapOf(
            "type" to "mobile-slider",
            "widgets" to store.catalogue.projects.filter { it.slider }.map { mapOf("image" to image("slider", it.id), "url" to it.url) }
        )
        val newTracks = mapOf(
            "type" to "new-tracks",
            "title" to catalog.newTracksTitle,
            "tabs" to catalog.tabs.map { tab ->
                val tracks = projectsOf(tab.code).flatMap { project -> project.tracks.map { project to it } }
                    .sortedByDescending { it.second.publishTime }.take(catalog.newTracksPerTab)
                mapOf("title" to tab.title, "code" to tab.code, "widgets" to tracks.map { (project, track) ->
                    mapOf(
                        "type" to "content-track-with-project-title",
                        "title" to track.title,
                        "description" to track.description,
                        "thumbnail" to image("track", track.id),
                        "projectTitle" to project.title,
                        "projectUrl" to project.url,
                        "trackId" to track.id
                    )
                })
            }
        )
        val popular = popularProjects(catalog.popularTitle, catalog.tabs) { byPopularity(projectsOf(it.code)) }
        return mapOf("type" to "catalog-page", "content" to listOf(slider, newTracks, popular))
    }

    /** The posts of the feed, newest first: all, or only those of the user's favourite projects. */
    fun posts(user: User, favorite: Boolean) = store.feed.posts
        .filter { !favorite || it.projectId in user.favorites }
        .sortedByDescending { it.publishTime }

    fun post(post: Post, user: User): Map<String, Any?> {
        val project = store.project(post.projectId)!!
        return mapOf(
            "id" to post.id,
            "projectId" to project.id,
            "projectTitle" to project.title,
            "projectUrl" to project.url,
            "projectImage" to image("bubble", project.id, 200, 200),
            "title" to post.title,
            "description" to post.description,
            "publishTime" to post.publishTime,
            "favorite" to (project.id in user.favorites),
            "widgets" to post.trackIds.mapNotNull { store.track(it) }.map { (_, track) ->
                mapOf(
                    "type" to "lenta-item-content",
                    "id" to track.id,
                    "trackId" to track.id,
                    "androidUrl" to project.url,
                    "description" to post.description,
                    "trackOriginalTitle" to track.title,
                    "trackOriginalDescription" to track.description,
                    "image" to image("track", track.id),
                    "url" to project.url
                )
            }
        )
    }

    /**
     * The user's favourite projects, tracks to continue, and the first page of posts.
     */
    fun lentaPage(user: User, favorite: Boolean): Map<String, Any?> {
        val bubbles = user.favorites.entries.reversed().mapNotNull { (projectId, favoriteId) ->
            val project = store.project(projectId) ?: return@mapNotNull null
            mapOf(
                "type" to "content-project-bubble",
                "ageLimit" to project.ageLimit,
                "projectId" to project.id,
                "favoriteProjectId" to favoriteId,
                "hasNewTrack" to project.tracks.any { it.id !in user.progress },
                "pluralizedTracksLabel" to tracksLabel(project.tracks.size),
                "projectBubbleCoverUrl" to image("bubble", project.id, 200, 200),
                "projectBubbleVerticalCoverUrl" to image("bubble-vertical", project.id, 200, 300),
                "projectPageUrl" to project.url,
                "projectTitle" to project.title
            )
        }
        val continueWatching = user.progress.entries.reversed()
            .filter { (trackId, progress) -> trackId !in user.hiddenFromContinue && progress.percent < 95 }
            .mapNotNull { (trackId, _) -> store.track(trackId) }
            .map { (project, track) ->
                mapOf(
                    "type" to "continue-watch-track",
                    "title" to project.title,
                    "subtitle" to track.title,
                    "description" to track.description,
                    "thumbnail" to image("track", track.id),
                    "projectUrl" to project.url,
                    "trackId" to track.id
                )
            }
        val posts = posts(user, favorite)
        val lenta = mapOf(
            "type" to "lenta",
            "title" to store.feed.title,
            "childCount" to posts.size,
            "widgets" to posts.take(store.feed.pageSize).map { post(it, user) }
        )
        return mapOf("type" to "lenta-page", "content" to bubbles + continueWatching + lenta)
    }

    private val zone get() = ZoneId.of(site.tv.zone)

    /** The slots of one day, special slots with the slots they hold. */
    fun programme(date: LocalDate): List<Map<String, Any?>> {
        val weekend = date.dayOfWeek == DayOfWeek.SATURDAY || date.dayOfWeek == DayOfWeek.SUNDAY
        return (if (weekend) site.tv.weekend else site.tv.weekday).map { slot ->
            if (slot.special != null) {
                mapOf("type" to "tv-special-slot", "widgets" to slot.special.map { tvSlot(it, date) })
            } else {
                tvSlot(slot, date)
            }
        }
    }

    private fun tvSlot(slot: Slot, date: LocalDate): Map<String, Any?> {
        val project = store.project(slot.projectId)!!
        val track = slot.trackId?.let { store.track(it)?.second }
        return mapOf(
            "type" to "tv-slot",
            "ageLimit" to project.ageLimit.trimEnd('+').toIntOrNull(),
            "bubbleImage" to image("bubble", project.id, 200, 200),
            "bubbleSubTitle" to track?.title,
            "bubbleTitle" to (slot.title ?: project.title),
            "bubbleUrl" to project.url,
            "hasPlayButton" to (track != null),
            "trackImageUrl" to image("track", track?.id ?: project.id),
            "trackDescription" to (track?.description ?: project.description),
            "onAirUrl" to "live/",
            "startTime" to ZonedDateTime.of(date, LocalTime.parse(slot.time), zone).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME),
            "trackUrl" to track?.let { project.url + "?trackId=" + it.id },
            "trackId" to track?.id
        )
    }

    /**
     * What is on air today, between yesterday's last slot and tomorrow's first (a slot ends where
     * the next starts, so one is on air at any hour), and the popular projects.
     */
    fun livePage(): Map<String, Any?> {
        val today = LocalDate.now(zone)
        fun slotsOf(date: LocalDate) = programme(date).flatMap { slot ->
            if (slot["type"] == "tv-special-slot") (slot["widgets"] as List<*>).map { it as Map<*, *> } else listOf(slot)
        }
        val slots = listOf(slotsOf(today.minusDays(1)).last()) + slotsOf(today) + slotsOf(today.plusDays(1)).first()
        val onAir = mapOf(
            "type" to "on-air",
            "title" to site.tv.onAirTitle,
            "description" to site.tv.onAirDescription,
            "widgets" to slots
        )
        val popular = popularProjects(site.catalog.popularTitle, site.catalog.tabs) { byPopularity(projectsOf(it.code)) }
        return mapOf("type" to "live-page", "content" to listOf(onAir, popular))
    }

    fun allTracks(project: Project, season: Season, user: User) = mapOf(
        "type" to "season-track",
        "widgets" to season.tracks.map { track ->
            mapOf(
                "title" to track.title,
                "description" to track.description,
                "isPaid" to track.paid,
                "trackId" to track.id,
                "thumbnail" to image("track", track.id),
                "publishTime" to track.publishTime,
                "isNew" to (track.id !in user.progress)
            )
        },
        "tabs" to project.seasons.map { mapOf("title" to it.title, "seasonId" to it.id) },
        "activeTabIndex" to project.seasons.indexOf(season),
        "projectId" to project.id,
        "projectName" to project.title
    )

    /**
     * A project's page, opened at the season of [trackId] when it is one of the project's.
     */
    fun projectPage(project: Project, trackId: Long?, user: User): Map<String, Any?> {
        val season = project.seasons.firstOrNull { season -> season.tracks.any { it.id == trackId } } ?: project.seasons.first()
        val current = mapOf(
            "type" to "mobile-multiepisode-project",
            "projectId" to project.id,
            "title" to project.title,
            "description" to project.description,
            "genres" to project.genres.withIndex().associate { (index, genre) -> "${index + 1}" to genre },
            "ageLimit" to project.ageLimit,
            "favoriteData" to mapOf(
                "addToFavoriteUrl" to "favorite/add/",
                "deleteFromFavoriteUrl" to "favorite/delete/",
                "favorite" to (project.id in user.favorites),
                "projectId" to project.id
            ),
            "widgets" to season.tracks.map { track ->
                mapOf(
                    "trackId" to track.id,
                    "title" to track.title,
                    "description" to track.description,
                    "image" to image("track", track.id),
                    "isPaid" to track.paid
                )
            },
            "specialBlock" to project.specialBlock?.let { mapOf("content" to it) },
            "verticalCover" to image("vertical", project.id, 360, 540),
            "horizontalCover" to image("horizontal", project.id)
        )
        val about = mapOf(
            "type" to "about-project",
            "title" to project.title,
            "description" to project.description,
            "widgets" to listOf(mapOf("projectTitle" to project.title, "year" to project.year))
        )
        val others = store.catalogue.projects.filter { it.id != project.id }.sortedBy { it.category != project.category }
        val recommendations = popularProjects(site.catalog.recommendationsTitle, listOf(Tab("ALL", site.catalog.recommendationsTitle))) { others }
        val content = listOf(current) +
            (if (project.category == "FILM") emptyList() else listOf(allTracks(project, season, user))) +
            listOf(about, recommendations)
        return mapOf("type" to "project-page", "content" to content)
    }

    /**
     * Projects whose title or genre holds [query], in the search result sections.
     */
    fun search(query: String): List<Map<String, Any?>> {
        val found = store.catalogue.projects.filter { project ->
            query.isNotBlank() && (project.title.contains(query, true) || project.genres.any { it.contains(query, true) })
        }
        if (found.isEmpty()) return emptyList()
        val items = found.map { project ->
            val category = category(project.category)
            mapOf(
                "type" to "project-search-result",
                "activeFrom" to project.year.toString(),
                "category" to mapOf("id" to category.id, "iconUrl" to image("category", category.id.toLong(), 64, 64), "name" to category.name),
                "seasonsTitle" to project.seasons.mapNotNull { it.title }.joinToString(", "),
                "year" to project.year.toString(),
                "title" to project.title,
                "url" to project.url,
                "verticalCoverUrl" to image("vertical", project.id, 360, 540)
            )
        }
        val projects = mapOf("type" to "project-sub-search-result", "title" to "Проекты", "widgets" to items)
        return listOf(mapOf("type" to "search-result", "title" to "Найдено: ${found.size}", "widgets" to listOf(projects)))
    }

    fun specialButton(): Map<String, Any?> {
        val button = site.specialButton
        return mapOf(
            "type" to "special-button-mobile",
            "linkWithImage" to mapOf(
                "type" to "link-with-image",
                "title" to button.title,
                "description" to button.description,
                "imageUrl" to image("special", button.projectId),
                "linkUrl" to button.linkUrl,
                "urlTitle" to button.urlTitle,
                "widgets" to emptyList<Any>()
            ),
            "projectId" to button.projectId
        )
    }

    /** The config the player gets for one track: where to play it from, and its ads. */
    fun playerConfig(project: Project, track: Track): Map<String, Any?> = mapOf(
        "data" to mapOf<String, Any?>(
            "config" to mapOf("ad" to site.player.ad),
            "playlist" to mapOf(
                "items" to listOf(
                    mapOf<String, Any?>(
                        "trackId" to track.id,
                        "projectId" to project.id,
                        "title" to track.title,
                        "projectTitle" to project.title,
                        "ageLimit" to project.ageLimit.removeSuffix("+").toInt(),
                        "isPaid" to track.paid,
                        "duration" to site.player.streamSegments * StandInVideo.SEGMENT_SECONDS,
                        // A track blocked in the region comes with no stream.
                        "streams" to if (track.geoBlocked) emptyList() else
                            listOf(mapOf("protocol" to "HLS", "url" to local(site.player.streamUrl) + "${track.id}/index.m3u8")),
                        "errors" to if (track.geoBlocked) listOf(mapOf("code" to 102, "title" to "Not available in your region")) else emptyList()
                    )
                )
            )
        )
    )

    /** The current or next trivia game, and whether it is on now. */
    fun trivia(): Map<String, Any?> {
        val trivia = site.trivia
        val now = ZonedDateTime.now(zone)
        var day = now.toLocalDate()
        while (day.dayOfWeek != DayOfWeek.valueOf(trivia.day) || ZonedDateTime.of(day, LocalTime.parse(trivia.end), zone) < now) {
            day = day.plusDays(1)
        }
        val start = ZonedDateTime.of(day, LocalTime.parse(trivia.start), zone)
        val end = ZonedDateTime.of(day, LocalTime.parse(trivia.end), zone)
        return mapOf(
            "startTime" to start.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME),
            "endTime" to end.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME),
            "triviaAvailable" to !now.isBefore(start)
        )
    }

    companion object {
        /** The host of the images that the answers name (StandInMedia serves them). */
        const val IMAGE_HOST = "img.media-app.example"
    }
}

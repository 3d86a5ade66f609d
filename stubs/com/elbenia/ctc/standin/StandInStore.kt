// Stand-in for the app's servers (see StandInServer.kt): the data files it serves from, and the
// accounts, sessions, favourites and watching progress that the calls make and change.
package com.elbenia.ctc.standin

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.security.MessageDigest
import java.time.Instant
import java.util.UUID

class Category(val id: Int, val code: String, val name: String)

class Track(val id: Long, val title: String, val description: String?, val paid: Boolean, val publishTime: String, val geoBlocked: Boolean)

class Season(val id: Long, val title: String?, val tracks: List<Track>)

class Project(
    val id: Long,
    val slug: String,
    val title: String,
    val category: String,
    val description: String,
    val genres: List<String>,
    val ageLimit: String,
    val year: Int,
    val slider: Boolean,
    val specialBlock: String?,
    val seasons: List<Season>
) {
    val url: String
        get() = "project/$slug/"

    val tracks: List<Track>
        get() = seasons.flatMap { it.tracks }
}

class Post(val id: Long, val projectId: Long, val title: String, val description: String?, val publishTime: String, val trackIds: List<Long>)

class Catalogue(val categories: List<Category>, val projects: List<Project>)

class Feed(val title: String, val pageSize: Int, val posts: List<Post>)

class Tab(val code: String, val title: String)

class CatalogPage(val newTracksTitle: String, val popularTitle: String, val recommendationsTitle: String, val newTracksPerTab: Int, val tabs: List<Tab>)

class Slot(val time: String, val projectId: Long, val trackId: Long?, val title: String?, val special: List<Slot>?)

class Programme(val zone: String, val onAirTitle: String, val onAirDescription: String, val weekday: List<Slot>, val weekend: List<Slot>)

class Player(val configUrl: String, val streamUrl: String, val streamSegments: Int, val ad: JsonObject)

class Trivia(val day: String, val start: String, val end: String)

class SpecialButtonData(val projectId: Long, val title: String, val description: String, val linkUrl: String, val urlTitle: String)

class SeedUser(val email: String, val password: String, val firstName: String?, val lastName: String?)

class Provider(val id: Int, val name: String)

class Site(
    val settings: JsonObject,
    val minVersion: JsonObject,
    val accessTokenMinutes: Long,
    val providers: List<Provider>,
    val offers: JsonArray,
    val users: List<SeedUser>,
    val specialButton: SpecialButtonData,
    val trivia: Trivia,
    val catalog: CatalogPage,
    val player: Player,
    val tv: Programme
)

class User(
    val id: Long,
    val deviceId: String? = null,
    val email: String? = null,
    val passwordHash: String? = null,
    val firstName: String? = null,
    val lastName: String? = null,
    val mailingAllowed: Boolean = false
) {
    /** Project id to the id of its favourite entry, latest last. */
    val favorites = linkedMapOf<Long, Long>()

    /** Track id to how far it was watched, latest last. */
    val progress = linkedMapOf<Long, Progress>()

    /** Tracks taken out of the continue-watching list. */
    val hiddenFromContinue = mutableSetOf<Long>()
}

class Progress(val stopTime: Long, val totalTime: Long) {
    val percent: Int
        get() = if (totalTime <= 0) 0 else (stopTime * 100 / totalTime).toInt().coerceIn(0, 100)
}

class Session(val user: User, val accessToken: String, val refreshToken: String, var expiresAt: Instant)

class StandInStore {

    private val gson = Gson()

    val catalogue: Catalogue = load("projects.json")
    val feed: Feed = load("lenta.json")
    val site: Site = load("site.json")

    private var lastId = 1000L
    val users = mutableListOf<User>()

    /** Users who logged in through a social network, by provider id and their token or code. */
    val socialUsers = mutableMapOf<String, User>()
    private val sessions = mutableMapOf<String, Session>()
    private val playerTokens = mutableMapOf<String, User>()

    /** Every batch of analytics events received, with the path it came to. */
    val eventBatches = mutableListOf<Pair<String, JsonElement>>()

    /** Receipts sent, all refused. */
    var refusedReceipts = 0

    /** Hits of the audience counter. */
    var counterHits = 0

    /** Password resets asked for, by email. */
    val passwordResets = mutableListOf<String>()

    init {
        site.users.forEach { newUser { id -> User(id, email = it.email, passwordHash = hash(it.password), firstName = it.firstName, lastName = it.lastName) } }
    }

    private inline fun <reified T> load(name: String): T {
        val stream = StandInStore::class.java.getResourceAsStream("data/$name") ?: error("Stand-in data file $name is missing")
        return stream.reader(Charsets.UTF_8).use { gson.fromJson(it, T::class.java) }
    }

    /** A new id for a user or a favourite entry. */
    fun newId() = ++lastId

    fun newUser(make: (Long) -> User): User = make(newId()).also { users += it }

    fun project(id: Long): Project? = catalogue.projects.firstOrNull { it.id == id }

    fun track(id: Long): Pair<Project, Track>? =
        catalogue.projects.firstNotNullOfOrNull { project -> project.tracks.firstOrNull { it.id == id }?.let { project to it } }

    fun hash(password: String): String =
        MessageDigest.getInstance("SHA-256").digest(password.toByteArray()).joinToString("") { "%02x".format(it) }

    /** Opens a session for [user]: the tokens that the login answers carry. */
    fun openSession(user: User): Session {
        val session = Session(
            user, UUID.randomUUID().toString(), UUID.randomUUID().toString(),
            Instant.now().plusSeconds(site.accessTokenMinutes * 60)
        )
        sessions[session.accessToken] = session
        return session
    }

    /** The user of a valid access token; a missing, unknown or expired token is refused. */
    fun userOf(call: StandInCall): User {
        val session = sessions[call.bearer ?: throw Refused(401, "No access token")]
            ?: throw Refused(401, "Unknown access token")
        if (session.expiresAt.isBefore(Instant.now())) throw Refused(401, "Access token expired")
        return session.user
    }

    /** New tokens for the session of both given tokens; the old ones stop working. */
    fun refresh(accessToken: String, refreshToken: String): Session {
        val session = sessions[accessToken]?.takeIf { it.refreshToken == refreshToken }
            ?: throw Refused(401, "Refresh token refused")
        sessions.remove(accessToken)
        return openSession(session.user)
    }

    fun closeSession(call: StandInCall) {
        userOf(call)
        sessions.remove(call.bearer)
    }

    /** Lets every access token expire, as time would. */
    fun expireAccessTokens() {
        sessions.values.forEach { it.expiresAt = Instant.now().minusSeconds(1) }
    }

    fun playerToken(user: User): String = UUID.randomUUID().toString().also { playerTokens[it] = user }

    fun playerUser(call: StandInCall): User = playerTokens[call.bearer] ?: throw Refused(401, "Unknown player token")
}

/*
 * Tests the player-side SDK against a local StandInServer. Each test starts the server and
 * publishes its address through a system property, so that ServerAddress.route sends origin URLs
 * to it. startedSdk runs init, waits for the downloaded script, then builds and starts the SDK.
 * The proxied manifest URL is then fetched with OkHttp to check the rewritten playlists, the
 * segment bytes, query forwarding and the pixel the server records. Teardown disposes the SDK
 * before it clears the property and stops the server.
 */
package com.dorsaren.sdk

import android.net.Uri
import com.dorsaren.sdk.utils.HeadersUtils
import com.elbenia.ctc.awaitMain
import com.elbenia.ctc.data.api.ServerAddress
import com.elbenia.ctc.standin.StandInServer
import com.elbenia.ctc.standin.StandInVideo
import java.io.File
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowWebSettings

/**
 * The TV player's P2P SDK against the stand-in: its engine's script downloaded at init, its proxy
 * on localhost giving the player the live stream's rewritten playlists and the origin's segments.
 */
@RunWith(RobolectricTestRunner::class)
class TeleportSDKTest {

    private val server = StandInServer()
    private val context = RuntimeEnvironment.getApplication()
    private val client = OkHttpClient()
    /**
     * Set by startedSdk so that teardown can dispose whatever instance a test created, including
     * one whose start threw.
     */
    private var sdk: TeleportSDK? = null

    @Before
    fun start() {
        server.start()
        // Must run before any SDK call or route lookup, because both resolve origin hosts through
        // this property.
        System.setProperty(ServerAddress.PROPERTY, server.address)
    }

    @After
    fun stop() {
        // The SDK is disposed first, while the server it talks to is still running.
        sdk?.dispose()
        System.clearProperty(ServerAddress.PROPERTY)
        server.stop()
    }

    /**
     * This is a blocking call that reads the whole body, and it assumes the response has one.
     */
    private fun get(url: String): ByteArray =
        client.newCall(Request.Builder().url(url).build()).execute().use { it.body!!.bytes() }

    /** The SDK as the player starts it, its script downloaded when the app set it up. */
    private fun startedSdk(): TeleportSDK {
        TeleportSDK.init(context)
        // Polls until teleport.js in filesDir has bytes, so start runs only after init's download
        // has finished.
        awaitMain { File(context.filesDir, "teleport.js").length() > 0 }
        // sdk is assigned before start(), so when start throws, both the old-WebView test and
        // teardown still reach the instance.
        return TeleportSDK("player-key").also { sdk = it; it.start() }
    }

    private val stream by lazy { Uri.parse(ServerAddress.route("https://live.media-app.example/live/first/master.m3u8")) }

    @Test
    fun theLiveStreamComesThroughTheProxyRewrittenWithItsSegmentsFromTheOrigin() {
        // init checks the WebView version in this user agent, so without it start fails, as the
        // last test shows.
        ShadowWebSettings.setDefaultUserAgent("Mozilla/5.0 (Linux; Android 15; wv) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/120.0.6099.230 Mobile Safari/537.36")
        val proxied = startedSdk().getChangedManifestUrl(stream)
        assertEquals("localhost", proxied.host)
        assertEquals(stream.path, proxied.path)

        val proxy = "http://${proxied.encodedAuthority}/live.media-app.example/live/first"
        // The URI lines of a playlist are its non-empty lines that are not # tags.
        val variants = String(get(proxied.toString())).lines().filter { it.isNotEmpty() && !it.startsWith("#") }
        assertEquals(listOf("$proxy/360/index.m3u8", "$proxy/720/index.m3u8"), variants)

        // variants[1] is the 720 playlist, and its media segments are the lines ending in .m4s.
        val segments = String(get(variants[1])).lines().filter { it.endsWith(".m4s") }
        assertEquals(3, segments.size)
        // Segment names are bare numbers, so "12.m4s" gives 12, which picks the expected bytes
        // from StandInVideo.
        val number = segments[0].removeSuffix(".m4s").toInt()
        assertArrayEquals(StandInVideo.segment(number), get("$proxy/720/${segments[0]}"))
        assertArrayEquals(StandInVideo.initSegment(), get("$proxy/720/init.mp4"))
        // Streaming through the proxy should make the server count exactly one pixel for this key.
        awaitMain { server.tvPlayer.pixels["player-key"] == 1 }
    }

    @Test
    fun aFileOutsideThePlaylistsReachesTheOriginWithItsQuery() {
        ShadowWebSettings.setDefaultUserAgent("Mozilla/5.0 (Linux; Android 15; wv) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/120.0.6099.230 Mobile Safari/537.36")
        // The route echoes the two query parameters back as JSON, and the dot is escaped because
        // the path is a regex.
        server.route("GET", "live/first/720/key\\.json", "live.media-app.example") { call ->
            mapOf("token" to call.param("token"), "x" to call.param("x"))
        }
        val proxied = startedSdk().getChangedManifestUrl(stream)
        val proxy = "http://${proxied.encodedAuthority}/live.media-app.example/live/first"
        get(proxied.toString())
        get("$proxy/720/index.m3u8")
        // The two playlists are fetched first, and then the encoded token a%3Db must reach the
        // origin decoded as a=b, with x unchanged.
        val origin = JSONObject(String(get("$proxy/720/key.json?token=a%3Db&x=1")))
        assertEquals(listOf("a=b", "1"), listOf(origin.getString("token"), origin.getString("x")))
    }

    @Test
    fun aPlayersAgentInCyrillicIsPassedOnInLatin() {
        // Cyrillic in the agent is transliterated letter by letter into Latin.
        val agent = "Плеер/1.0 (телефон)"
        assertTrue(HeadersUtils.haveCyrilic(agent))
        assertEquals("Pleer/1.0 (telefon)", HeadersUtils.replaceCirylicChars(agent))
        // Only the first Cyrillic run is expected as a group, not the one in parentheses.
        assertArrayEquals(arrayOf("Плеер"), HeadersUtils.cyrilicGroups(agent))
    }

    @Test
    fun anOldWebViewStopsTheStartAndThePlayerKeepsTheOriginsUrl() {
        // Robolectric's WebView tells the user agent of an Android 4 browser
        val error = assertThrows(InitializationException::class.java) { startedSdk() }
        assertEquals("WebView must have version 58 or newer", error.message)
        // After the failed start, the SDK hands back the very same Uri object, not a proxied one.
        assertSame(stream, sdk!!.getChangedManifestUrl(stream))
    }
}

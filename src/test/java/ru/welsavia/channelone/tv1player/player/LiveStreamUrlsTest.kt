/*
 * Tests LiveInfoStreamMapper, which turns the parsed stream list, session and ad answers into
 * stream info. It also tests LiveStreamInfoResolver, which hands out that info's URLs in the
 * configured format order. The mapper is checked for URL rewriting, ad order, time delta and
 * failure on a missing or empty list. The resolver is checked for per-URL tries and for the
 * exception it throws once its queue is empty.
 */
package ru.welsavia.channelone.tv1player.player

import com.google.gson.Gson
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import com.elbenia.ctc.data.api.ServerAddress
import ru.welsavia.channelone.tv1player.api.model.AdObject
import ru.welsavia.channelone.tv1player.api.model.AdvertStream
import ru.welsavia.channelone.tv1player.api.model.LiveStreamList
import ru.welsavia.channelone.tv1player.api.model.LiveStreamSession
import ru.welsavia.channelone.tv1player.exceptions.EmptyUrlsQueueException
import ru.welsavia.channelone.tv1player.exceptions.StreamFormatInfoException
import ru.welsavia.channelone.tv1player.player.model.ErrorId
import ru.welsavia.channelone.tv1player.player.model.VideoType
import ru.welsavia.channelone.tv1player.player.model.mapper.LiveInfoStreamMapper
import ru.welsavia.channelone.tv1player.tracker.internal.model.ApiMustacheResolver

/**
 * The stream URLs a start falls back through before the stream's error is shown: how the stream
 * list, session and ads answers become them, and the order and tries of the fallback.
 */
@RunWith(RobolectricTestRunner::class)
class LiveStreamUrlsTest {

    @Before
    @After
    fun clear() {
        System.clearProperty(ServerAddress.PROPERTY)
    }

    private fun list(json: String) = Gson().fromJson(json, LiveStreamList::class.java)

    @Test
    fun streamUrlsCarryTheSessionTheirMustachesAndTheServerAddressAndTheAdsKeepTheirOrder() {
        // With an address set, each transformed URL becomes that address followed by the source
        // URL's host and path, without its scheme.
        System.setProperty(ServerAddress.PROPERTY, "http://127.0.0.1:9")
        val resolver = ApiMustacheResolver().apply { setCustomCdnDomain("cdn.example") }
        // The CDN placeholder is filled in from the resolver and the unknown placeholder is
        // removed. The session id is added as s, after & when a query already exists.
        val streams = list("""{"geo": "MOW", "hls": ["https://{{CDN_DOMAIN}}/a.m3u8", "https://b.example/b.m3u8?x=1{{NO_SUCH}}"],
            "mpd": ["https://c.example/c.mpd"], "hls_airtime_minus_streamtime_sec": 2}""")
        // Only ad_position entries for preroll count. The modern engine's URL comes first, then
        // result.preroll. An entry without a server URL, and the entry of type other, are left
        // out.
        val ads = Gson().fromJson("""{"result": {"preroll": ["https://ads.example/list"]},
            "ad_positions": [{"type": "ad_position", "position": "preroll", "ads": [{"ads_engine": "modern", "ads_server_url": "https://ads.example/first"},
            {"ads_engine": "yandex_ads_sdk"}]}, {"type": "other", "position": "preroll", "ads": [{"ads_engine": "modern", "ads_server_url": "https://ads.example/no"}]}]}""",
            AdvertStream::class.java)

        val info = LiveInfoStreamMapper.map(LiveStreamSession("s1"), streams, ads, resolver, null)

        assertEquals(listOf("http://127.0.0.1:9/cdn.example/a.m3u8?s=s1", "http://127.0.0.1:9/b.example/b.m3u8?x=1&s=s1"),
            info.hlsUrls.map { it.transformedUrl })
        assertEquals("https://{{CDN_DOMAIN}}/a.m3u8", info.hlsUrls[0].origUrl)
        assertEquals(listOf(AdObject.Modern("https://ads.example/first"), AdObject.Modern("https://ads.example/list")), info.preRollUrl)
        // hls_airtime_minus_streamtime_sec of 2 becomes 2000 milliseconds.
        assertEquals(2000L, info.hlsTimeStampDeltaMs)
        assertEquals("MOW", info.geo)
    }

    @Test
    fun aStreamListWithoutStreamsIsAnError() {
        // With no stream list the mapper throws StreamFormatInfoException carrying API1EM. A list
        // with an empty hls, whose only URL is under m3u8p, leaves no usable URL and throws
        // EmptyUrlsQueueException.
        assertEquals(ErrorId.API1EM, assertThrows(StreamFormatInfoException::class.java) {
            LiveInfoStreamMapper.map(null, null, null, null, null)
        }.errorId)
        assertThrows(EmptyUrlsQueueException::class.java) {
            LiveInfoStreamMapper.map(null, list("""{"hls": [], "m3u8p": ["https://a.example/p.m3u8"]}"""), null, null, null)
        }
    }

    @Test
    fun eachUrlIsTriedItsTimesInTheConfigsFormatOrderUntilNoneIsLeft() {
        val info = LiveInfoStreamMapper.map(null, list("""{"hls": ["https://h.example/1", "https://h.example/2"], "mpd": ["https://d.example/1"]}"""),
            null, null, null)
        // MPD is tried first, UNKNOWN has no URLs and is passed over, then HLS follows. With two
        // tries per URL, six calls use the MPD URL twice and each HLS URL twice, the first before
        // the second. A seventh call throws.
        val resolver = LiveStreamInfoResolver(info, listOf(VideoType.MPD, VideoType.UNKNOWN, VideoType.HLS), maxTriesForOneUrl = 2)

        val played = (1..6).map { resolver.getActualStreamData().let { it.videoType to it.videoUrl } }

        assertEquals(listOf(VideoType.MPD, VideoType.MPD, VideoType.HLS, VideoType.HLS, VideoType.HLS, VideoType.HLS), played.map { it.first })
        assertEquals(listOf("https://h.example/1", "https://h.example/2"), played.drop(2).map { it.second }.distinct())
        assertEquals(true, resolver.isUrlsQueueEmpty)
        assertThrows(EmptyUrlsQueueException::class.java) { resolver.getActualStreamData() }
    }
}

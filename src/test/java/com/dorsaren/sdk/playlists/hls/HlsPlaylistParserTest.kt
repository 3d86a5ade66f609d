package com.dorsaren.sdk.playlists.hls

import android.net.Uri
import com.dorsaren.sdk.playlists.Id
import com.dorsaren.sdk.playlists.exceptions.NoSuchSegmentException
import com.dorsaren.sdk.playlists.exceptions.ParserException
import com.dorsaren.sdk.playlists.exceptions.UnrecognizedInputFormatException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The proxy's reading of HLS playlists: what a master and a media playlist keep, the text the
 * player gets (absolute URIs pointed at the proxy), and what is refused.
 */
@RunWith(RobolectricTestRunner::class)
class HlsPlaylistParserTest {

    private fun parse(text: String, uri: String): HlsPlaylist =
        Uri.parse(uri).let { HlsPlaylistParser("http://localhost:2000", it).parse(text.byteInputStream(), it) }

    @Test
    fun aMasterPlaylistKeepsItsVariantsAndPointsItsAbsoluteOnesAtTheProxy() {
        val master = parse(
            """
            #EXTM3U
            #EXT-X-VERSION:3
            #EXT-X-STREAM-INF:BANDWIDTH=800000,RESOLUTION=640x360
            http://cdn.example/live/360/index.m3u8
            #EXT-X-STREAM-INF:BANDWIDTH=2500000,RESOLUTION=1280x720
            720/index.m3u8
            """.trimIndent(), "http://origin.example/live/master.m3u8"
        ) as MasterHlsPlaylist

        // Only the absolute line changes, its host replaced and its path kept; the output ends
        // every line, the last one too, with a newline.
        assertEquals(
            "#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-STREAM-INF:BANDWIDTH=800000,RESOLUTION=640x360\n" +
                "http://localhost:2000/live/360/index.m3u8\n#EXT-X-STREAM-INF:BANDWIDTH=2500000,RESOLUTION=1280x720\n720/index.m3u8\n",
            master.manifest
        )
        val low = master.getVariant(Id.fromPath("/live/360/index.m3u8"))
        // The relative variant is looked up by the path that 720/index.m3u8 gives under /live/.
        val high = master.getVariant(Id.fromPath("/live/720/index.m3u8"))
        assertEquals(listOf("http://cdn.example/live/360/index.m3u8", 800000, 640, 360), listOf(low.variantUrl, low.bandwidth, low.width, low.height))
        // variantUrl resolves to the origin host from the playlist URI; only the manifest text
        // points at the proxy.
        assertEquals(listOf("http://origin.example/live/720/index.m3u8", 2500000, 1280, 720), listOf(high.variantUrl, high.bandwidth, high.width, high.height))
    }

    @Test
    fun aMediaPlaylistKeepsEachSegmentWithItsDuration() {
        val media = parse(
            """
            #EXTM3U
            #EXT-X-TARGETDURATION:4
            #EXT-X-MEDIA-SEQUENCE:7
            #EXTINF:4.0,
            7.ts
            #EXTINF:3.5,
            http://cdn.example/live/720/8.ts
            """.trimIndent(), "http://origin.example/live/720/index.m3u8"
        ) as MediaHlsPlaylist

        assertEquals(
            "#EXTM3U\n#EXT-X-TARGETDURATION:4\n#EXT-X-MEDIA-SEQUENCE:7\n#EXTINF:4.0,\n7.ts\n#EXTINF:3.5,\nhttp://localhost:2000/live/720/8.ts\n",
            media.manifest
        )
        val first = media.getSegment(Id.fromPath("/live/720/7.ts"))
        val second = media.getSegment(Id.fromPath("/live/720/8.ts"))
        // 7.ts resolves against the media playlist's URI, and each duration is the EXTINF value
        // just above its line.
        assertEquals(listOf("http://origin.example/live/720/7.ts", 4.0), listOf(first.segmentUri.toString(), first.duration))
        assertEquals(listOf("http://cdn.example/live/720/8.ts", 3.5), listOf(second.segmentUri.toString(), second.duration))
        // An unlisted segment throws instead of returning null.
        assertThrows(NoSuchSegmentException::class.java) { media.getSegment(Id.fromPath("/live/720/9.ts")) }
    }

    @Test
    fun textThatIsNoPlaylistOrTellsNoKindIsRefused() {
        val uri = "http://origin.example/live/index.m3u8"
        assertThrows(UnrecognizedInputFormatException::class.java) { parse("<html>not found</html>", uri) }
        // With neither variants nor segments the playlist's kind can't be told, so it is refused.
        assertThrows(ParserException::class.java) { parse("#EXTM3U\n#EXT-X-VERSION:3\n", uri) }
        // A STREAM-INF without BANDWIDTH is refused even though its URI line is present.
        assertThrows(ParserException::class.java) { parse("#EXTM3U\n#EXT-X-STREAM-INF:RESOLUTION=640x360\nlow.m3u8", uri) }
    }
}

/*
 * Robolectric unit tests of the ad SDK covering three things: reading a VAST 3.0 inline ad from a
 * DOM element into the Ad, Creative and Extension models; choosing between the VAST and MRAID
 * content providers for a raw server answer; and the overlay view's visibility, countdown text and
 * listener callbacks. The shared VAST string feeds the first two tests. The Robolectric
 * application context is passed to both providers and to the overlay.
 */
package ru.lorveren.ctc_android_adsdk

import android.view.View
import android.widget.TextView
import java.io.StringReader
import javax.xml.parsers.DocumentBuilderFactory
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.xml.sax.InputSource
import ru.lorveren.ctc_android_adsdk.adcontentproviders.MraidContentProvider
import ru.lorveren.ctc_android_adsdk.adcontentproviders.VASTContentProvider
import ru.lorveren.ctc_android_adsdk.adSettings.VastViewGoToContext
import ru.lorveren.ctc_android_adsdk.adSettings.VastViewOverlayListener
import ru.lorveren.ctc_android_adsdk.view.AdSDKVastViewOverlay
import ru.lorveren.models.Ad
import ru.lorveren.models.AdMediaFileType
import ru.lorveren.models.Creative
import ru.lorveren.models.Extension
import ru.lorveren.models.VideoClick

@RunWith(RobolectricTestRunner::class)
class VastAdTest {

    /**
     * The fixture holds the cases the parser must cope with: a CDATA impression padded with
     * spaces, a whitespace-only impression, a VPAID script listed before the mp4, a progress
     * tracker with an offset, a media file URL wrapped in newlines, and an extension of an
     * unrecognised type.
     */
    private val vast = """<?xml version="1.0" encoding="UTF-8"?>
        <VAST version="3.0">
          <Ad id="ad-7">
            <InLine>
              <AdTitle>Promo</AdTitle>
              <Impression><![CDATA[ https://ads.test/impression ]]></Impression>
              <Impression> </Impression>
              <Creatives>
                <Creative>
                  <Linear>
                    <Duration>00:00:30</Duration>
                    <TrackingEvents>
                      <Tracking event="start">https://ads.test/start</Tracking>
                      <Tracking event="progress" offset="00:00:05">https://ads.test/5s</Tracking>
                      <Tracking event="complete">https://ads.test/complete</Tracking>
                    </TrackingEvents>
                    <VideoClicks>
                      <ClickThrough>https://brand.test/</ClickThrough>
                      <ClickTracking>https://ads.test/click</ClickTracking>
                    </VideoClicks>
                    <MediaFiles>
                      <MediaFile type="application/javascript" apiFramework="VPAID">https://ads.test/vpaid.js</MediaFile>
                      <MediaFile type="video/mp4" width="1280" height="720" bitrate="2500" scalable="true">
                        https://ads.test/video.mp4
                      </MediaFile>
                    </MediaFiles>
                  </Linear>
                </Creative>
              </Creatives>
              <Extensions>
                <Extension type="skipTime">00:00:05</Extension>
                <Extension type="exclusive">1</Extension>
                <Extension type="unknown">x</Extension>
              </Extensions>
            </InLine>
          </Ad>
        </VAST>"""

    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun inlineAdIsReadIntoItsLinearCreativeWithMediaFilesAndTracking() {
        val root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
            .parse(InputSource(StringReader(vast))).documentElement
        // The cast expects Ad.create to return the InLine subtype for an Ad element whose child is
        // InLine.
        val ad = Ad.create(root.getElementsByTagName("Ad").item(0)) as Ad.InLine

        assertEquals("ad-7", ad.ID)
        // each ad of a VAST keeps its own id
        val two = vast.replace("</VAST>", """<Ad id="ad-8"><InLine><AdTitle>Next</AdTitle></InLine></Ad></VAST>""")
        val second = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(InputSource(StringReader(two)))
        assertEquals("ad-8", Ad.create(second.getElementsByTagName("Ad").item(1))?.ID)
        assertEquals("Promo", ad.adTitle)
        // Only one URL is expected, so the padded CDATA text must be trimmed and the
        // whitespace-only Impression dropped.
        assertEquals(listOf("https://ads.test/impression"), ad.impression)
        // The skipTime text 00:00:05 is expected as 5.0 seconds and exclusive "1" as true, while
        // the unknown extension is left out, which gives a size of 2.
        assertEquals(5.0, (ad.extensions[0] as Extension.SkipTime).value, 0.0)
        assertEquals(true, (ad.extensions[1] as Extension.Exclusive).value)
        assertEquals(2, ad.extensions.size)

        val linear = ad.creatives.single() as Creative.Linear
        // The Duration 00:00:30 is expected as 30.0 seconds.
        assertEquals(30.0, linear.duration, 0.0)
        // Media files keep document order. The javascript file with apiFramework VPAID maps to
        // VPAID and the mp4 maps to VIDEO.
        assertEquals(listOf(AdMediaFileType.VPAID, AdMediaFileType.VIDEO), linear.mediaFiles.map { it.fileType })
        val video = linear.mediaFiles[1]
        // The URL is expected without the newlines and indentation that surround it in the XML.
        assertEquals("https://ads.test/video.mp4", video.url)
        assertEquals(listOf(1280.0, 720.0, 2500.0), listOf(video.width, video.height, video.bitrate))
        assertEquals(true, video.scalable)
        assertEquals(listOf("start", "progress", "complete"), linear.trackingEvents.map { it.event })
        // Unlike Duration, the progress offset is kept as its raw text and is not converted to
        // seconds.
        assertEquals("00:00:05", linear.trackingEvents[1].offset)
        assertEquals("https://ads.test/5s", linear.trackingEvents[1].url.toString())
        assertEquals(listOf(VideoClick.ClickType.through, VideoClick.ClickType.tracking), linear.videoClicks.map { it.type })
    }

    @Test
    fun anAnswerIsVastMraidOrNoBannerAndVastLeadsToItsVideo() {
        val mraid = """<html><script src="mraid.js"></script><body>banner</body></html>"""
        // Each of these answers must give null from both providers: an empty body, a VAST with no
        // Ad, and HTML without the mraid.js script.
        for (empty in listOf("", "<VAST version=\"3.0\"/>", "<html><body>no ad</body></html>")) {
            assertNull(VASTContentProvider.create(empty, context))
            assertNull(MraidContentProvider.create(empty, context))
        }
        assertNull(VASTContentProvider.create(mraid, context))
        // The mraid.js script reference is the only thing separating this page from the no-ad HTML
        // above, and only the MRAID provider accepts it.
        assertNotNull(MraidContentProvider.create(mraid, context))

        // getData returns a deferred result, and runBlocking waits for it. The video URL expected
        // is the mp4, not the VPAID file that comes first.
        val model = runBlocking { VASTContentProvider.create(vast, context)!!.getData().await() }
        assertEquals("https://ads.test/video.mp4", model.videoUrl)
        assertEquals(30.0, model.creativeDuration, 0.0)
        assertEquals(3, model.trackingEvents.size)
        assertEquals(listOf("https://ads.test/impression"), model.impression)
    }

    @Test
    @Config(qualifiers = "ru")
    fun overlayShowsWhatItIsToldAndReportsTheUsersActions() {
        val actions = mutableListOf<String>()
        val overlay = AdSDKVastViewOverlay(context)
        overlay.setActionListener(object : VastViewOverlayListener {
            override fun onSkip() { actions += "skip" }
            override fun onClose() { actions += "close" }
            override fun onGoto(context: VastViewGoToContext) { actions += "goto $context" }
            override fun onPlay() { actions += "play" }
        })
        val skip = overlay.findViewById<TextView>(R.id.skipAd)
        // The skip button stays hidden until canSkip(true) is called.
        assertEquals(View.GONE, skip.visibility)

        overlay.canSkip(true)
        overlay.isPlaying(false)
        // 30 − 4.6 = 25.4 seconds remain, and the countdown shows the whole number 25.
        overlay.updateCounter(4.6, 30.0)
        assertEquals(View.VISIBLE, skip.visibility)
        // isPlaying(false) makes the play button visible.
        assertEquals(View.VISIBLE, overlay.findViewById<View>(R.id.playButton).visibility)
        assertEquals("25 секунд", overlay.findViewById<TextView>(R.id.countdownText).text.toString())

        skip.performClick()
        overlay.findViewById<View>(R.id.playButton).performClick()
        overlay.findViewById<View>(R.id.openAd).performClick()
        // A tap on the overlay itself reports Fullscreen only after isInteractive(true), whereas
        // the openAd button reports Label.
        overlay.isInteractive(true)
        overlay.performClick()
        assertEquals(listOf("skip", "play", "goto Label", "goto Fullscreen"), actions)
    }
}

/*
 * Checks how an ExoPlayer Format maps to a Quality by its bitrate band, and how QualityRules picks
 * a variant for a Quality under bitrate and resolution caps.
 */
package ru.welsavia.channelone.tv1player.player

import com.google.android.exoplayer2.Format
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.welsavia.channelone.tv1player.entities.Quality
import ru.welsavia.channelone.tv1player.entities.VideoProperties
import ru.welsavia.channelone.tv1player.mappers.toQuality

/**
 * The qualities the dialog offers and the variants they choose within the caps.
 */
@RunWith(RobolectricTestRunner::class)
class QualityTest {

    /**
     * Height and width scale with the bitrate, so 614400 gives a format of 153 by 307 pixels.
     */
    private fun format(bitrate: Int) = Format.Builder().setHeight(bitrate / 4000).setWidth(bitrate / 2000).setPeakBitrate(bitrate).build()

    @Test
    fun aStreamsVariantIsTheQualityOfItsBitratesBandAndEqualsTheDialogsChoice() {
        // The bands split at 614400 and 1228800: up to 614400 is Low, up to 1228800 is Middle, and
        // above that is High. The mapped High keeps its bitrate yet still equals the first entry
        // of Quality.list.
        val qualities = listOf(614400, 614401, 1228800, 1228801).map { format(it).toQuality() }
        assertEquals(listOf(Quality.Low, Quality.Middle, Quality.Middle, Quality.High), qualities)
        assertEquals(1228801, qualities[3].bitrate)
        assertEquals(0, Quality.list.indexOf(qualities[3]))
        assertEquals(Quality.Auto, Quality.list[3])
    }

    @Test
    fun aQualityChoosesItsPlaceAmongTheVariantsTheCapsAndTheViewsWidthLeave() {
        val variants = listOf(VideoProperties(360, 640, 800000), VideoProperties(1080, 1920, 5000000), VideoProperties(720, 1280, 2500000))
        val rules = QualityRules()
        assertEquals(5000000, rules.select(Quality.High, variants)!!.bitrate)
        assertEquals(800000, rules.select(Quality.Low, variants)!!.bitrate)
        // With both caps set, High falls to 800000. The 5000000 variant is over the 3000000 cap,
        // and the 2500000 variant, though under that cap, is excluded by the resolution limit.
        // Auto selects no fixed variant.
        rules.setForceCappingBitrate(3000000)
        rules.setMaxResolution(720, 1000)
        assertEquals(800000, rules.select(Quality.High, variants)!!.bitrate)
        assertEquals(3000000, rules.getMaxBitrate())
        assertNull(rules.select(Quality.Auto, variants))
    }
}

/*
 * Checks the pure mappers from response models to domain models with no Android or server. User
 * data gets defaults when fields are absent, TV slots take their end from the next slot's start,
 * and a project page becomes a serial only when it has a seasons block. Times come from one fixed
 * UTC day, so only the hour and minute vary.
 */
package com.elbenia.ctc.data.mapper

import com.elbenia.ctc.domain.models.ProfileData
import com.elbenia.ctc.domain.models.v2.LoginType
import com.elbenia.ctc.domain.models.v2.PaymentMethodType
import com.elbenia.ctc.domain.models.v2.SubscriptionInfo
import com.elbenia.ctc.domain.models.v2.SubscriptionsInfo
import com.elbenia.ctc.domain.models.v2.UserDataModel
import com.elbenia.ctc.domain.models.v2.UserDataResponse
import com.elbenia.ctc.domain.models.v2.common.FavoriteData
import com.elbenia.ctc.domain.models.v2.common.ImageUrl
import com.elbenia.ctc.domain.models.v2.pages.ProjectPageResponse
import com.elbenia.ctc.domain.models.v2.widgets.AboutProject
import com.elbenia.ctc.domain.models.v2.widgets.AboutProjectMoreInfo
import com.elbenia.ctc.domain.models.v2.widgets.AllTracks
import com.elbenia.ctc.domain.models.v2.widgets.CurrentTracks
import com.elbenia.ctc.domain.models.v2.widgets.FullProjectModel
import com.elbenia.ctc.domain.models.v2.widgets.ImageContainerModel
import com.elbenia.ctc.domain.models.v2.widgets.ImageUrlWithSizeModel
import com.elbenia.ctc.domain.models.v2.widgets.SeasonInfo
import com.elbenia.ctc.domain.models.v2.widgets.SeasonTab
import com.elbenia.ctc.domain.models.v2.widgets.SerialProjectModel
import com.elbenia.ctc.domain.models.v2.widgets.SerialTrack
import com.elbenia.ctc.domain.models.v2.widgets.SpecialBlock
import com.elbenia.ctc.domain.models.v2.widgets.TvSlot
import com.elbenia.ctc.domain.models.v2.widgets.TvSpecialSlot
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.threeten.bp.ZoneOffset
import org.threeten.bp.ZonedDateTime

class MappersTest {

    /**
     * The response image lists height before width, while ImageUrlWithSizeModel takes url, width,
     * height, so 10 and 20 swap places between the two.
     */
    private val image = listOf(ImageUrl(height = 10, url = "u", width = 20))
    private val imageModel = ImageContainerModel(listOf(ImageUrlWithSizeModel("u", 20, 10)))

    private fun at(hour: Int, minute: Int = 0) = ZonedDateTime.of(2024, 5, 1, hour, minute, 0, 0, ZoneOffset.UTC)

    @Test
    fun userDataTakesProfileAndSubscriptionAndHasDefaultsWithoutThem() {
        val full = UserDataResponse(7, "a@b.c", ProfileData("Ann", "Lee"), image, SubscriptionsInfo(true),
            SubscriptionInfo(at(12), true, PaymentMethodType.CARD))
        assertEquals(
            UserDataModel(7, "a@b.c", "Ann", "Lee", imageModel, true, at(12), true, PaymentMethodType.CARD, LoginType.EMAIL),
            full.toModel(LoginType.EMAIL)
        )

        // With no email, profile, image or subscription info, the mapper fills in nulls and false,
        // with GOOGLE_PLAY as the payment method.
        val bare = UserDataResponse(8, null, null, null, SubscriptionsInfo(false), null)
        assertEquals(
            UserDataModel(8, null, null, null, null, false, null, false, PaymentMethodType.GOOGLE_PLAY, LoginType.ANONYMOUS),
            bare.toModel(LoginType.ANONYMOUS)
        )
    }

    @Test
    fun tvSlotEndsWhereTheNextStartsAndTheLastHasNoKnownEnd() {
        fun slot(title: String, start: ZonedDateTime) =
            TvSlot(null, image, "s", title, "/p/$title", true, image, null, null, start, null, 1)

        // The TvSpecialSlot is replaced in place by its inner slot, so three models come out in
        // order a, b, c.
        val models = toModels(listOf(slot("a", at(10)), TvSpecialSlot(listOf(slot("b", at(11)))), slot("c", at(12))))

        assertEquals(listOf("a", "b", "c"), models.map { it.title })
        assertEquals("/p/a", models[0].projectPageUrl)
        // b starts at 11:00 and ends where c starts, at 12:00, so at 11:30 it is 30 of 60 minutes
        // in, which gives progress 50 and live.
        val middle = models[1].updateProgress(at(11, 30))
        assertEquals(50, middle.progress)
        assertEquals(true, middle.isLive)
        // c is the last slot and has no known end, so its progress stays 0 even half an hour in.
        assertEquals(0, models[2].updateProgress(at(12, 30)).progress)
    }

    @Test
    fun projectPageWithSeasonsIsASerialElseAFilmAndNeedsTheProject() {
        val project = CurrentTracks(5, "Title", null, mapOf("1" to "Drama"), "16+", FavoriteData("a", "d", true, 5),
            listOf(SerialTrack(1, "one", null, null, false), SerialTrack(2, "two", null, image, true)),
            SpecialBlock("<p>"), image, image)
        val seasons = AllTracks(emptyList(), listOf(SeasonTab("S1", 9)), 0, 5, "Title")
        val about = AboutProject("about", null, listOf(AboutProjectMoreInfo("Title", null), AboutProjectMoreInfo(null, 2020)))

        // The AllTracks block makes the page a serial, and the second argument, 2, picks track 2
        // as the current track, along with that track's image.
        val serial = toModel(ProjectPageResponse(listOf(project, seasons, about)), 2) as SerialProjectModel
        assertEquals(2L, serial.currentTrack?.trackId)
        assertEquals(imageModel, serial.currentTrack?.imageUrl)
        assertEquals(listOf(SeasonInfo("S1", 9)), serial.seasonTabs)
        assertEquals(listOf("Drama"), serial.genres)
        // The year comes from the more-info entry that holds one, 2020; the entry with only a
        // title is skipped.
        assertEquals(2020, serial.year)
        assertEquals("", serial.description)
        assertEquals(true, serial.isFavorite)
        assertEquals("<p>", serial.specialBlockContent)

        // With no seasons block the page maps to a film. A null track id takes the first track, id
        // 1, which is not paid, and with no about block the year is 0.
        val film = toModel(ProjectPageResponse(listOf(project)), null) as FullProjectModel
        assertEquals(1L, film.trackId)
        assertEquals(false, film.isPaid)
        assertEquals("Drama", film.genre)
        assertEquals(0, film.year)

        // A page without a CurrentTracks block cannot be mapped and fails with
        // IllegalArgumentException.
        assertThrows(IllegalArgumentException::class.java) { toModel(ProjectPageResponse(listOf(about)), null) }
    }
}

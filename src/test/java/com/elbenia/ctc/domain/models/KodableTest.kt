/*
 * Checks Kodable codecs. Reading ignores property order and unknown nested properties, and writing
 * emits only the declared fields in declaration order. A required property that is null fails with
 * its name. Snake-case JSON names and enum strings map to model fields.
 */
package com.elbenia.ctc.domain.models

import com.elbenia.ctc.data.api.models.auth.AuthSocialRequest
import com.elbenia.ctc.data.api.models.auth.AuthSocialRequestKodable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import ru.lorveren.models.HssAdModelKodable
import ru.lorveren.models.RollType
import pro.horovodovodo4ka.kodable.core.utils.dekode
import pro.horovodovodo4ka.kodable.core.utils.enkode

class KodableTest {

    @Test
    fun tokensReadFromJsonInAnyOrderAndWrittenBack() {
        // The extra object holds nested arrays that the reader must skip without failing.
        val json = """{"refreshToken":"r-1","extra":{"a":[1,2]},"accessToken":"a-1"}"""

        val tokens = AccessRefreshTokensInfoKodable.dekode(json)

        assertEquals(AccessRefreshTokensInfo("a-1", "r-1"), tokens)
        // Output puts accessToken first even though the input listed refreshToken first.
        assertEquals("""{"accessToken":"a-1","refreshToken":"r-1"}""", AccessRefreshTokensInfoKodable.enkode(tokens))
    }

    @Test
    fun missingOrNullRequiredPropertyFailsWithItsName() {
        val missing = assertThrows(RuntimeException::class.java) {
            // An explicit null for the non-null token counts as missing.
            AuthSocialRequestKodable.dekode("""{"providerId":3,"token":null}""")
        }
        assertEquals(true, missing.message!!.contains("token"))

        val request = AuthSocialRequest(providerId = 3, token = "t")
        // Encoding and decoding again must give an equal request.
        assertEquals(request, AuthSocialRequestKodable.dekode(AuthSocialRequestKodable.enkode(request)))
    }

    @Test
    fun adRollsAndPointTypesAreReadByTheirJsonNames() {
        // Each single roll URL string is expected to become a list of one entry.
        val model = HssAdModelKodable.dekode(
            """{"advertisement":{"mid_roll":"https://ads.example/mid","pause_roll":"https://ads.example/pause"},""" +
                """"adv_points":[{"point":30,"type":"bumber_ad"},{"point":60,"type":"midroll"}]}"""
        )

        assertEquals(listOf("https://ads.example/mid"), model.advertisement!!.midRoll!!.urls.map { it.url })
        assertEquals(listOf("https://ads.example/pause"), model.advertisement!!.pauseRoll!!.urls.map { it.url })
        // "bumber_ad" maps to RollType.bumberAd and "midroll" maps to RollType.midroll.
        assertEquals(listOf(RollType.bumberAd, RollType.midroll), model.advPoints!!.map { it.type })
    }
}

/*
 * Checks that the Kodable readers for the login, siren config and unit responses turn JSON bodies
 * into model objects, and that members missing from a body come back as null or as an empty list.
 */
package com.elbenia.ctc.domain.models

import com.elbenia.ctc.data.api.calls.UnitKodable
import com.elbenia.ctc.domain.models.v2.SirenConfigResponseKodable
import com.elbenia.ctc.domain.models.v2.SirenError
import org.junit.Assert.assertEquals
import org.junit.Test
import pro.horovodovodo4ka.kodable.core.utils.dekode

class ResponseKodablesTest {

    @Test
    fun nestedResponsesAreReadAndTheirOptionalPartsMayBeMissing() {
        val login = LoginResponseKodable.dekode(
            """{"data":{"account":{"profile":{"firstName":"Ann"}},"auth":{"accessToken":"a","refreshToken":"r"}}}"""
        )
        // ProfileData gets null for its second value because the profile object in the body holds
        // only firstName.
        assertEquals(LoginResponse(emptyList(), LoginData(AccessRefreshTokensInfo("a", "r"), AccountData(ProfileData("Ann", null)))), login)

        // The ad config's contents are not checked here. Only the playlist's track ids and errors
        // are read back.
        val config = SirenConfigResponseKodable.dekode(
            """{"data":{"config":{"ad":{"x":1}},"playlist":{"items":[{"trackId":5,"errors":[{"code":102}]},{"trackId":6}]}}}"""
        )
        assertEquals(listOf(5L, 6L), config.data.playlist.items.map { it.trackId })
        assertEquals(listOf(SirenError(102)), config.data.playlist.items[0].errors)
        // The second item has no errors member at all, so its errors are null rather than an empty
        // list.
        assertEquals(null, config.data.playlist.items[1].errors)

        // Calls that answer nothing the app reads accept an empty body as well as any JSON.
        assertEquals(Unit, UnitKodable.dekode(""))
        assertEquals(Unit, UnitKodable.dekode("""{"ok":true}"""))
    }
}

package com.elbenia.ctc.data.api.calls

import com.elbenia.ctc.data.api.models.settings.SettingsResponse
import com.elbenia.ctc.data.api.models.settings.SettingsResponseKodable
import javax.inject.Inject
import pro.horovodovodo4ka.shu.kodable.getDecoder
import pro.horovodovodo4ka.shu.resource.operations.Readable

/**
 * The app settings.
 */
class SettingsResource @Inject constructor(
    override val client: ApiAnonymous
) : Readable<SettingsResponse> {
    override val path = "settings/"
    /**
     * When partnerId is absent or null in the response, it decodes to a SettingsResponse whose
     * partnerId is null.
     */
    override val decoder = SettingsResponseKodable.getDecoder()
}

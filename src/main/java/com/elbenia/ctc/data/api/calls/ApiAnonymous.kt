package com.elbenia.ctc.data.api.calls

import com.elbenia.ctc.data.utils.PrefsHelper
import pro.horovodovodo4ka.shu.ShuClient

/**
 * The API server for calls made without a session: device and social login, token refresh,
 * settings.
 */
class ApiAnonymous(private val prefsHelper: PrefsHelper) : ShuClient() {

    /**
     * Follows the environment chosen in the dev menu.
     */
    override val baseUrl: String
        get() = prefsHelper.apiEnvironment.baseUrl
}

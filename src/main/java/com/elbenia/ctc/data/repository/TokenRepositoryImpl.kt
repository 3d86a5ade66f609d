/*
 * Each property reads and writes its own preference key through a stringPreference delegate.
 * tokenInfo joins the access and refresh tokens into one value, and clear removes all three keys
 * in a single edit.
 */
package com.elbenia.ctc.data.repository

import android.content.SharedPreferences
import com.elbenia.ctc.data.db.remove
import com.elbenia.ctc.data.db.stringPreference
import com.elbenia.ctc.domain.models.AccessRefreshTokensInfo
import com.elbenia.ctc.domain.repository.TokenRepository

/**
 * The session tokens, kept in the preferences.
 */
class TokenRepositoryImpl(private val preferences: SharedPreferences) : TokenRepository {

    companion object {
        private const val ACCESS_TOKEN = "accessToken"
        private const val REFRESH_TOKEN = "refreshToken"
        private const val BEHOLDER_TOKEN = "beholderToken"
    }

    private var accessToken by stringPreference(preferences, ACCESS_TOKEN)
    private var refreshToken by stringPreference(preferences, REFRESH_TOKEN)

    override var tokenInfo: AccessRefreshTokensInfo?
        get() {
            // Both tokens must be present. If either is missing, the pair reads as null, even
            // though the other is still stored.
            val access = accessToken ?: return null
            val refresh = refreshToken ?: return null
            return AccessRefreshTokensInfo(access, refresh)
        }
        set(value) {
            accessToken = value?.accessToken
            refreshToken = value?.refreshToken
        }

    override var beholderToken by stringPreference(preferences, BEHOLDER_TOKEN)

    override fun clear() {
        // beholderToken is removed here as well, although setting tokenInfo never touches it.
        preferences.edit().remove(ACCESS_TOKEN, REFRESH_TOKEN, BEHOLDER_TOKEN).apply()
    }
}

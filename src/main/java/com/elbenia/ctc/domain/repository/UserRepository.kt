package com.elbenia.ctc.domain.repository

import com.elbenia.ctc.domain.models.SocialProvider
import com.elbenia.ctc.domain.models.v2.UserDataModel
import kotlinx.coroutines.flow.StateFlow

/**
 * The signed-in user: the stored profile, the ways to log in and out, and who is told of changes.
 */
interface UserRepository {

    /**
     * One of two ways to hear of changes, besides listeners. StateFlow holds the latest value,
     * null when there is none, and gives it to each new collector at once.
     */
    val flowListener: StateFlow<UserDataModel?>

    /**
     * Listeners told by fetchAndSaveUserData; screens add and remove themselves.
     */
    val listeners: MutableList<UserDataListener>

    suspend fun getProviders(): List<SocialProvider>

    suspend fun resetPassword(email: String)

    /**
     * The stored user data, null before the first login.
     */
    fun getUserData(): UserDataModel?

    suspend fun loginDevice(): UserDataModel

    /**
     * Each login and registration returns the user data it produced.
     */
    suspend fun loginEmail(email: String, password: String): UserDataModel

    /**
     * Whether an account with this email exists.
     */
    suspend fun validateEmail(email: String): Boolean

    suspend fun registerEmail(email: String, password: String, isMailingAllowed: Boolean): UserDataModel

    suspend fun loginSocialToken(providerId: Int, tokenSocial: String): UserDataModel

    suspend fun loginSocialCode(providerId: Int, codeSocial: String): UserDataModel

    suspend fun logout()

    /**
     * The user data from the server, not stored.
     */
    suspend fun fetchUserData(): UserDataModel

    /**
     * The user data from the server, stored and sent to the listeners.
     */
    suspend fun fetchAndSaveUserData(): UserDataModel
}

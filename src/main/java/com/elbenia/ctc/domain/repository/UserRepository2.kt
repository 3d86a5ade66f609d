package com.elbenia.ctc.domain.repository

import com.elbenia.ctc.domain.models.SocialProvider
import com.elbenia.ctc.domain.models.v2.UserDataModel
import kotlinx.coroutines.flow.StateFlow

/**
 * Exposes user state three ways: current snapshot, StateFlow, and registered listeners.
 */
interface UserRepository2 {

    /**
     * Current user data model
     */
    val userData: UserDataModel?

    val listener2: StateFlow<UserDataModel?>

    /**
     * Get list of all current UserDataListeners
     */
    val listeners: List<UserDataListener>

    /**
     * Returns list of available social providers to login with
     */
    suspend fun getProviders(): List<SocialProvider>


    suspend fun loginSocial(providerId: Int, tokenSocial: String): UserDataModel

    suspend fun loginEmail(email: String, password: String): UserDataModel

    suspend fun registerEmail(email: String, password: String): UserDataModel

    suspend fun resetPassword(email: String)

    /**
     * Fetches current user data
     */
    suspend fun fetchUserData(): UserDataModel

    /**
     * Unlike fetchUserData, also stores the result as the current user data.
     */
    suspend fun fetchAndSaveUserData(): UserDataModel

    /**
     * Logs in by device, without email or social credentials.
     */
    suspend fun loginDevice(): UserDataModel

    suspend fun logout()


}

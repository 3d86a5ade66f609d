package com.elbenia.ctc.domain.repository

import com.elbenia.ctc.domain.models.v2.UserDataModel

/**
 * Told on the main thread when the stored user data has been refreshed.
 */
interface UserDataListener {
    /**
     * Gets the refreshed data itself, so a listener need not call getUserData again.
     */
    fun onUserDataChanged(userData: UserDataModel)
}

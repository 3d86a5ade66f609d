package com.elbenia.ctc.socials

import com.elbenia.ctc.domain.models.v2.UserDataModel

/**
 * The course of a sign-in or registration.
 */
interface IAuthCallback {
    /**
     * Called as a sign-in starts, before its answer arrives.
     */
    fun onAuthProgress()

    fun onAuthSuccess(model: UserDataModel)

    fun onAuthFailure(e: Throwable)
}

/*
 * Listener told whether a logout succeeded or failed, with its error.
 */
package com.elbenia.ctc.socials

interface ILogoutCallback {
    fun onLogoutSuccess()

    fun onLogoutFailure(e: Throwable)
}

/*
 * A completed login outcome, with the LoginType that was used.
 */
package com.elbenia.ctc.analytics

data class LoginSuccess(val loginType: LoginType) : GeneralEvent()

/*
 * Sealed auto event for successful sign-in, each case naming its source in eventValue.
 */
package com.elbenia.ctc.analytics

sealed class AuthSuccess : AutoEvent() {


    abstract val eventValue: String

    object MailAuthSuccess : AuthSuccess() {
        override val eventValue: String = "Mailru"
    }

}

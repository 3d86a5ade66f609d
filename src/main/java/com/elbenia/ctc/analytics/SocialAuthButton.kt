/*
 * Sealed click events for social sign-in buttons, each exposing a fixed eventValue string.
 */
package com.elbenia.ctc.analytics

sealed class SocialAuthButton : ClickEvent() {
    abstract val eventValue: String

    object MailAuthButton : SocialAuthButton() {
        override val eventValue: String = "Mailru"
    }
}

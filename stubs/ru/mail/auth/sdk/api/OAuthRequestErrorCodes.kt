// Stand-in for the Mail.ru sign-in SDK's error codes (ru.mail.auth.sdk.api), which the registry
// does not serve: the text of a code, as the app's SocialMail shows it.
package ru.mail.auth.sdk.api

object OAuthRequestErrorCodes {
    @JvmStatic
    fun toReadableString(errorCode: Int): String = "Mail.ru sign-in error $errorCode"
}

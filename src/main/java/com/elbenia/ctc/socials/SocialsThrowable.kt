/*
 * Carries which provider failed, the reason, and the provider's message.
 */
package com.elbenia.ctc.socials

class SocialsThrowable(
    val socialType: SocialType,
    val reason: Reason,
    val msg: String?
) : Throwable() {
}

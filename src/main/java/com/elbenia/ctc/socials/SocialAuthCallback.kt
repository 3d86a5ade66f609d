package com.elbenia.ctc.socials

/**
 * How a social network's sign-in ended: with its token or code, or with the reason it did not.
 */
interface SocialAuthCallback {
    /**
     * Either value may be null; code defaults to null for callers that pass only a token.
     */
    fun onAuthSuccess(token: String?, code: String? = null)

    fun onAuthError(reason: Reason, msg: String? = null)
}

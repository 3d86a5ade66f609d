package com.elbenia.ctc.socials

/**
 * Why a social sign-in ended without a token: the user cancelled it, or it failed.
 */
enum class Reason {
    CANCEL,
    /**
     * Also covers a sign-in that threw as it started; see SocialsBase.login.
     */
    ERROR
}

package com.elbenia.ctc.socials

/**
 * The social networks a user can sign in with.
 */
enum class SocialType {
    VK,
    OK,
    FB,
    /**
     * MAIL also sends the mail-button analytics event in AuthManager.auth.
     */
    MAIL
}

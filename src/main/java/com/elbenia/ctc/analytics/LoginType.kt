package com.elbenia.ctc.analytics

/**
 * How the user logged in, as analytics reports it.
 */
enum class LoginType {
    EMAIL,
    VK,
    FB,
    OK,
    MAIL
}

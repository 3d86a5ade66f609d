package com.elbenia.ctc.domain.models.v2

/**
 * How the stored session was obtained.
 */
enum class LoginType {
    ANONYMOUS,
    EMAIL,
    SOCIAL
}

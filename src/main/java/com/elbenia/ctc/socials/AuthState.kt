package com.elbenia.ctc.socials

/**
 * Where a sign-in stands.
 */
sealed class AuthState

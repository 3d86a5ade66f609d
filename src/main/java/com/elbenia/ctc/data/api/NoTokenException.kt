package com.elbenia.ctc.data.api

/**
 * A call needs the session tokens but none are stored.
 */
class NoTokenException(message: String) : Exception(message)

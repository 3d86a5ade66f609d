package com.elbenia.ctc.domain.exception

/**
 * The track may not be played in the user's region.
 */
class GeoBlockException(message: String, val code: String) : Exception(message)

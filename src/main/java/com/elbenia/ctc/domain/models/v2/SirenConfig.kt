package com.elbenia.ctc.domain.models.v2

/**
 * The config part of a player config response (the ad SDK reads its ads from the raw JSON).
 */
class SirenConfig

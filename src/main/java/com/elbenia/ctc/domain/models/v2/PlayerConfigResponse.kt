/*
 * Response envelope that wraps player configuration data in a data field.
 */
package com.elbenia.ctc.domain.models.v2

data class PlayerConfigResponse(val data: PlayerConfigData)

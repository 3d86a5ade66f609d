/*
 * Player configuration holding a host name and optional query parameters.
 */
package com.elbenia.ctc.domain.models.v2

data class PlayerConfigV2Response(val hostName: String, val queryParams: QueryParams?)

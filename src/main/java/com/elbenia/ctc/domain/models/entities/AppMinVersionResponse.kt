/*
 * Response envelope where success defaults to false if not passed and data may be null.
 */
package com.elbenia.ctc.domain.models.entities

data class AppMinVersionResponse(
      val success: Boolean = false
    , val data: AppMinVersionData?
)

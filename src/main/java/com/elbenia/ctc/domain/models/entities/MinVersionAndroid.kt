/*
 * Holds the minimum Android version string and a visibility flag.
 */
package com.elbenia.ctc.domain.models.entities

data class MinVersionAndroid(
      val version: String
    , val visible: Boolean
)

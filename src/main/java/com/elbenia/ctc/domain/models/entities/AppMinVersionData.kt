/*
 * Wraps the Android minimum-version entry inside the min-version payload.
 */
package com.elbenia.ctc.domain.models.entities

data class AppMinVersionData(
        val android: MinVersionAndroid
)

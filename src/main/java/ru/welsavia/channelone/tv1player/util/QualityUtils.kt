/*
 * Stores the user's chosen video Quality as plain text in a private SharedPreferences file. Each
 * enum value maps to a fixed name on save and back to the enum on load.
 */
package ru.welsavia.channelone.tv1player.util

import android.content.Context
import android.content.SharedPreferences

import ru.welsavia.channelone.tv1player.entities.Quality

object QualityUtils {
    private const val SHARED_PREFERENCES_NAME = "quality_info"
    private const val KEY_QUALITY = "quality"

    fun getFromSharedPreferences(context: Context): Quality {
        val sharedPreferences = getSharedPreferences(context)
        // A missing key reads as the empty string. That, or any unknown text, falls back to
        // Quality.Auto, so loading never fails.
        return when (sharedPreferences.getString(KEY_QUALITY, "")) {
            "High" -> Quality.High
            "Middle" -> Quality.Middle
            "Low" -> Quality.Low
            else -> Quality.Auto
        }
    }

    fun saveToSharedPreferences(context: Context, quality: Quality) {
        // Any Quality other than the three named ones is stored as "Auto", which loading maps back
        // to Auto.
        val qualityText = when (quality) {
            Quality.High -> "High"
            Quality.Middle -> "Middle"
            Quality.Low -> "Low"
            else -> "Auto"
        }
        // apply() writes to disk asynchronously, but an immediate read sees the new value from
        // memory.
        getSharedPreferences(context).edit().putString(KEY_QUALITY, qualityText).apply()
    }

    private fun getSharedPreferences(context: Context): SharedPreferences =
        context.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE)

}

/*
 * Helpers used by Extension parsing. toBool accepts exactly "1", "true" or "yes". timeInterval
 * turns colon-separated time text into seconds. adTuneDeserialize builds an AdTuneModel from a
 * JSON object.
 */
package ru.lorveren.models

import com.google.gson.JsonDeserializer

fun String.toBool() = this == "1" || this == "true" || this == "yes"

/**
 * Парсинг секунд из строки, возвращаемой VAST.
 */
fun String.timeInterval(): Double? {
    if (isBlank()) return null
    val offsets = listOf(Pair(1, 1.0), Pair(2, 60.0), Pair(3, 3600.0))
    // Reversing puts seconds at index 0, minutes at 1 and hours at 2; "01:02:03.5" gives 3.5 +
    // 2*60 + 1*3600 = 3723.5.
    val timeComponents = split(":").reversed()
    // More than three parts returns 0.0, not null.
    if (timeComponents.count() > 3) return 0.0
    var result = 0.0
    timeComponents.forEachIndexed { index, rawValue ->
        try {
            val valueNumber = rawValue.toDouble()
            val offset = offsets[index].second
            result += valueNumber * offset
        } catch (e: Exception) {
            e.printStackTrace()
            // One non-numeric part makes the whole result 0.0.
            return 0.0
        }
    }
    return result
}

internal fun adTuneDeserialize() = JsonDeserializer<AdTuneModel> { json, _, _ ->
    val jsonObject = json!!.asJsonObject
    // toString yields JSON text, so an unquoted 1 or true gives show = true, while a quoted string
    // keeps its quotes and gives false.
    val show = jsonObject.get("show")?.toString()?.toBool() ?: false
    val token = jsonObject.get("token")?.toString()
    val advertiserInfo = jsonObject.get("advertiserInfo").toString()
    return@JsonDeserializer AdTuneModel(show = show, token = token, advertiserInfo = advertiserInfo)
}

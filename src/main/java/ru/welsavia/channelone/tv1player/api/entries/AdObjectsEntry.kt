/*
 * Gson-mapped container holding one ad-source list per roll type. Each list is nullable, so a
 * missing key leaves it null.
 */
package ru.welsavia.channelone.tv1player.api.entries

import com.google.gson.annotations.SerializedName

data class AdObjectsEntry(
    @SerializedName("prerolls") val prerolls: List<AdObjectEntry>?,
    @SerializedName("midrolls") val midrolls: List<AdObjectEntry>?,
    @SerializedName("pauserolls") val pauserolls: List<AdObjectEntry>?
)

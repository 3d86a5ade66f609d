/*
 * Holds the neighbour track's ids and season and lets Android pass it between components as a
 * Parcelable.
 */
package com.elbenia.ctc.domain.models.v2

import android.os.Parcel
import android.os.Parcelable

/**
 * The track before or after the current one; every field may be missing.
 */
data class LinkedTrackInfo(
    val trackId: Long?,
    val projectId: Long?,
    val season: Int?
) : Parcelable {

    /**
     * createFromParcel reads back in this same order: trackId, projectId, season. writeValue keeps
     * nulls, so a missing id returns as null, and reordering either side would mix the values up.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(trackId)
        parcel.writeValue(projectId)
        parcel.writeValue(season)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<LinkedTrackInfo> {
        override fun createFromParcel(parcel: Parcel) = LinkedTrackInfo(
            parcel.readValue(Long::class.java.classLoader) as Long?,
            parcel.readValue(Long::class.java.classLoader) as Long?,
            parcel.readValue(Int::class.java.classLoader) as Int?
        )

        override fun newArray(size: Int): Array<LinkedTrackInfo?> = arrayOfNulls(size)
    }
}

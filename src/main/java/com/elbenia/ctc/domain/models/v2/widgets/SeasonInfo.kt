/*
 * Carries a season's optional title and its id as a Parcelable, so they can pass through an
 * Android Parcel.
 */
package com.elbenia.ctc.domain.models.v2.widgets

import android.os.Parcel
import android.os.Parcelable

data class SeasonInfo(
        val title: String?,
        val seasonId: Long
) : Parcelable {
    /**
     * Reads fields in the order writeToParcel writes them; reordering one side alone misreads the
     * Parcel.
     */
    private constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readLong()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeLong(seasonId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SeasonInfo> {
            override fun createFromParcel(parcel: Parcel): SeasonInfo {
                return SeasonInfo(parcel)
            }

            override fun newArray(size: Int): Array<SeasonInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}

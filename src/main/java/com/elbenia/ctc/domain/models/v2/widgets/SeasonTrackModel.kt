/*
 * Describes a season track with images, watch progress and a non-null new flag, and moves it
 * through an Android Parcel. writeToParcel and the private constructor walk the fields in the same
 * order, so both must change together.
 */
package com.elbenia.ctc.domain.models.v2.widgets

import android.os.Parcel
import android.os.Parcelable

data class SeasonTrackModel(
        val title: String?,
        val description: String?,
        val isPaid: Boolean,
        val trackId: Long,
        val images: ImageContainerModel,
        val publishTime: String?,
        val watchProgress: Int,
        val isNew: Boolean
) : Parcelable {
    private constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readInt() != 0,
            parcel.readLong(),
            ImageContainerModel.CREATOR.createFromParcel(parcel),
            parcel.readString(),
            parcel.readInt(),
            parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(description)
        parcel.writeInt(if (isPaid) 1 else 0)
        parcel.writeLong(trackId)
        // Images are written inline with no null marker, so the constructor reads them straight
        // through ImageContainerModel.CREATOR.
        images.writeToParcel(parcel, flags)
        parcel.writeString(publishTime)
        parcel.writeInt(watchProgress)
        parcel.writeInt(if (isNew) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SeasonTrackModel> {
            override fun createFromParcel(parcel: Parcel): SeasonTrackModel {
                return SeasonTrackModel(parcel)
            }

            override fun newArray(size: Int): Array<SeasonTrackModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}

/*
 * Holds a track's id, texts, images, watch progress and paid flag, and makes it Parcelable:
 * writeToParcel writes fields in a fixed order and Creator reads them back in exactly that order.
 */
package com.elbenia.ctc.domain.models.v2.widgets

import android.os.Parcel
import android.os.Parcelable

data class TrackInfo(
        val trackId: Long,
        val title: String?,
        val description: String?,
        val imageUrl: ImageContainerModel,
        val watchProgress: Int?,
        val isPaid: Boolean
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeLong(trackId)
            writeString(title)
            writeString(description)
            // The nested container is written inline, so the reader must call
            // ImageContainerModel.CREATOR at this same position.
            imageUrl.writeToParcel(out, flags)
            // Presence flag followed by the value, matching the reader
            if (watchProgress == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(watchProgress)
            }
            // Stored as 1 or 0; the reader treats any nonzero value as true.
            writeInt(if (isPaid) 1 else 0)
        }
    }

    class Creator : Parcelable.Creator<TrackInfo> {
        override fun createFromParcel(parcel: Parcel): TrackInfo {
            with(parcel) {
                // Arguments evaluate left to right, matching the write order; a presence flag of 0
                // yields null progress without a second read.
                return TrackInfo(readLong(), readString(), readString(), ImageContainerModel.CREATOR.createFromParcel(this), if (readInt() == 0) null else readInt(), readInt() != 0)
            }
        }

        override fun newArray(size: Int): Array<TrackInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, as Android's Parcelable lookup needs.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<TrackInfo> = Creator()
    }
}

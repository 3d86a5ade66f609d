/*
 * Holds an image URL with its width and height, and writes them into a Parcel as a string followed
 * by two ints.
 */
package com.elbenia.ctc.domain.models.v2.widgets

import android.os.Parcel
import android.os.Parcelable

data class ImageUrlWithSizeModel(
    val url: String,
    val width: Int,
    val height: Int
) : Parcelable  {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The write order here must match the read order in createFromParcel, or the values are
        // read back wrong.
        parcel.writeString(url)
        parcel.writeInt(width)
        parcel.writeInt(height)
    }

    companion object CREATOR : Parcelable.Creator<ImageUrlWithSizeModel> {
        override fun createFromParcel(parcel: Parcel): ImageUrlWithSizeModel {
            return ImageUrlWithSizeModel(
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<ImageUrlWithSizeModel?> {
            return arrayOfNulls(size)
        }
    }
}

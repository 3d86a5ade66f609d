/*
 * Carries a list of sized image entries through an Android Parcel, writing the entry count first
 * and then each entry's fields in list order.
 */
package com.elbenia.ctc.domain.models.v2.widgets

import android.os.Parcel
import android.os.Parcelable

data class ImageContainerModel(
    val images: List<ImageUrlWithSizeModel>
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // createFromParcel reads this count to know how many entries follow; a count of zero
        // writes nothing more.
        parcel.writeInt(images.size)
        images.forEach {
            it.writeToParcel(parcel, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<ImageContainerModel> {
        override fun createFromParcel(parcel: Parcel): ImageContainerModel {
            val size = parcel.readInt()
            val images = mutableListOf<ImageUrlWithSizeModel>()
            repeat(size){
                // Each call reads one entry's fields in the order they were written.
                images.add(ImageUrlWithSizeModel.CREATOR.createFromParcel(parcel))
            }
            return ImageContainerModel(images)
        }

        override fun newArray(size: Int): Array<ImageContainerModel?> {
            return arrayOfNulls(size)
        }
    }
}

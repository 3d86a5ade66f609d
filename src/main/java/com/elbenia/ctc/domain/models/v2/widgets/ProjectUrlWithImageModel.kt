/*
 * A parcelable project reference with page url, optional title and images. writeToParcel writes
 * the url, the title, then the images, and Creator reads them back in that same order, so both
 * sides must change together.
 */
package com.elbenia.ctc.domain.models.v2.widgets

import android.os.Parcel
import android.os.Parcelable

data class ProjectUrlWithImageModel(
    override val projectPageUrl: String,
    val title: String?,
    val images: ImageContainerModel
) : IProject, Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(projectPageUrl)
        out.writeString(title)
        images.writeToParcel(out, flags)
    }

    class Creator : Parcelable.Creator<ProjectUrlWithImageModel> {
        /**
         * projectPageUrl is non-null when written, so the !! on the first read holds; the title is
         * read as nullable.
         */
        override fun createFromParcel(parcel: Parcel) = ProjectUrlWithImageModel(
            parcel.readString()!!,
            parcel.readString(),
            ImageContainerModel.CREATOR.createFromParcel(parcel)
        )

        override fun newArray(size: Int) = arrayOfNulls<ProjectUrlWithImageModel>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProjectUrlWithImageModel> = Creator()
    }
}

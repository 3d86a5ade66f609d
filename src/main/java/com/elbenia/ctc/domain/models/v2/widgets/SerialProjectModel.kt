/*
 * Carries the content of a serial project page and flattens it into an Android Parcel. The nested
 * Creator rebuilds it by reading the same values in the same order. Lists are written as a count
 * followed by each element. The optional current track is written as a 0/1 presence flag followed
 * by the track. Nested models write themselves through their own writeToParcel and are read back
 * through their own CREATOR.
 */
package com.elbenia.ctc.domain.models.v2.widgets

import android.os.Parcel
import android.os.Parcelable

data class SerialProjectModel(
    val projectPageUrl: String?,
    val projectId: Long,
    val projectName: String,
    val description: String,
    val genres: List<String>,
    val year: Int,
    val thumbnail: ImageContainerModel,
    val tracks: List<TrackInfo>,
    val currentTrack: TrackInfo?,
    val seasonTabs: List<SeasonInfo>,
    val ageLimit: String,
    val isFavorite: Boolean,
    val specialBlockContent: String?,
    val recommendationsTitle: String,
    val recommendations: List<ProjectUrlWithImageModel>
) : ProjectModel() {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order here must match the read order in createFromParcel exactly, because a Parcel
     * has no field names and any reordering shifts every later value.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(projectPageUrl)
        out.writeLong(projectId)
        out.writeString(projectName)
        out.writeString(description)
        out.writeStringList(genres)
        out.writeInt(year)
        thumbnail.writeToParcel(out, flags)
        // The reader uses this count as its loop bound: three tracks write 3 then three TrackInfo
        // records, and reading maps over 0 until 3.
        out.writeInt(tracks.size)
        tracks.forEach { track -> track.writeToParcel(out, flags) }

        // A flag of 0 means no track follows, so the reader yields null without consuming a
        // TrackInfo.
        out.writeInt(if (currentTrack == null) 0 else 1)

        currentTrack?.writeToParcel(out, flags)

        out.writeInt(seasonTabs.size)

        seasonTabs.forEach { season -> season.writeToParcel(out, flags) }

        out.writeString(ageLimit)
        // The reader treats any nonzero int as true.
        out.writeInt(if (isFavorite) 1 else 0)
        out.writeString(specialBlockContent)
        out.writeString(recommendationsTitle)

        out.writeInt(recommendations.size)
        recommendations.forEach { recommendation -> recommendation.writeToParcel(out, flags) }
    }

    class Creator : Parcelable.Creator<SerialProjectModel> {
        /**
         * Non-null String and list fields are asserted with !!, so a parcel yielding null for them
         * throws NullPointerException.
         */
        override fun createFromParcel(parcel: Parcel): SerialProjectModel {
            return SerialProjectModel(
                parcel.readString(),
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.createStringArrayList()!!,
                parcel.readInt(),
                ImageContainerModel.CREATOR.createFromParcel(parcel),
                (0 until parcel.readInt()).map { TrackInfo.CREATOR.createFromParcel(parcel) },
                if (parcel.readInt() == 0) null else TrackInfo.CREATOR.createFromParcel(parcel),
                (0 until parcel.readInt()).map { SeasonInfo.CREATOR.createFromParcel(parcel) },
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString()!!,
                (0 until parcel.readInt()).map {
                    ProjectUrlWithImageModel.CREATOR.createFromParcel(parcel)
                }
            )
        }

        override fun newArray(size: Int): Array<SerialProjectModel?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SerialProjectModel> = Creator()
    }
}

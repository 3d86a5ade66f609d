package com.elbenia.ctc.view.player.model.entities

import android.os.Parcel
import android.os.Parcelable

/**
 * A playable stream: its type and address. Subclasses add what their type needs, write it after
 * these fields and read it back in the same order.
 */
abstract class Video : Parcelable {
    val videoType: VideoType
    val url: String

    constructor(videoType: VideoType, url: String) {
        this.videoType = videoType
        this.url = url
    }

    protected constructor(parcel: Parcel) {
        // Must read in the order writeToParcel writes. An unknown type name or a null string
        // throws here.
        videoType = VideoType.valueOf(parcel.readString()!!)
        url = parcel.readString()!!
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The type is written by name, so reordering VideoType is harmless but renaming a constant
        // is not.
        dest.writeString(videoType.name)
        dest.writeString(url)
    }

    override fun describeContents() = 0

    /**
     * A builder holding every field of this video, to change one and build again.
     */
    abstract fun toBuilder(): Builder

    abstract class Builder {
        protected var url: String? = null
            /**
             * Subclasses may read the URL, but only setUrl changes it.
             */
            private set

        open fun setUrl(url: String): Builder {
            this.url = url
            return this
        }

        abstract fun build(): Video
    }
}

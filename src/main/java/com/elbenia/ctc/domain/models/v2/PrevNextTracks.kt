/*
 * Parcelable pair of optional previous and next linked tracks. Each track is written as a presence
 * flag followed by its own parcel data, and the tracks are read back in the same order.
 */
package com.elbenia.ctc.domain.models.v2

import android.os.Parcel
import android.os.Parcelable

class PrevNextTracks(
    val previous: LinkedTrackInfo?,
    val next: LinkedTrackInfo?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        // A 0 marks an absent track; a 1 precedes the track data, so the reader knows whether data
        // follows.
        if (previous == null) {
            writeInt(0)
        } else {
            writeInt(1)
            previous.writeToParcel(this, flags)
        }

        if (next == null) {
            writeInt(0)
        } else {
            writeInt(1)
            next.writeToParcel(this, flags)
        }
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<PrevNextTracks> {
        /**
         * This must read the flags and tracks in exactly the order writeToParcel wrote them:
         * previous first, then next.
         */
        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            PrevNextTracks(
                previous = if (readInt() == 0) null else LinkedTrackInfo.createFromParcel(this),
                next = if (readInt() == 0) null else LinkedTrackInfo.createFromParcel(this)
            )
        }

        override fun newArray(size: Int): Array<PrevNextTracks?> = arrayOfNulls(size)
    }
}

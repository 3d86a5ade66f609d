/*
 * Describes a TV slot for display and tracks how far it has run. updateProgress compares a given
 * time with the private start and end times and returns either the same instance or a copy with
 * new progress and live flags. Parceling writes the constructor fields in a fixed order that
 * CREATOR reads back in that order; progress and isLive are not written, so a restored model
 * starts at 0 and not live.
 */
package com.elbenia.ctc.domain.models.v2.widgets

import android.os.Parcel
import android.os.Parcelable
import org.threeten.bp.Duration
import org.threeten.bp.ZonedDateTime

data class TvSlotModel(
    override val projectPageUrl: String?,
    override val trackId: Long?,
    val title: String,
    val subtitle: String?,
    val images: ImageContainerModel,
    val hasPlayButton: Boolean,
    val trackDescription: String?,
    private val startTime: ZonedDateTime,
    private val endTime: ZonedDateTime
) : IProjectWithTrack, Parcelable {
    /**
     * These are declared outside the constructor, so equals, hashCode and copy() ignore them;
     * updateProgress sets them on the copy after copying.
     */
    var progress = 0
    var isLive = false

    /**
     * Passes hour then minute as the two format arguments, e.g. "%02d:%02d" with a 9:05 start
     * gives "09:05".
     */
    fun getFormattedTime(formatStr: String): String = String.format(
        formatStr,
        startTime.hour,
        startTime.minute
    )

    // Progress is the elapsed share of the slot in percent; the slot is live only while it is running.
    fun updateProgress(currentTime: ZonedDateTime): TvSlotModel {
        // An end not after the start, or a time before the start, gives 0 and not live; this also
        // keeps slotDuration above zero in the division below.
        val (newProgress, isNowLive) = if (!endTime.isAfter(startTime) || currentTime.isBefore(startTime))
            0 to false
        else if (currentTime.isAfter(endTime))
            // After the end, the slot counts as fully done but no longer live.
            100 to false
        else {
            val slotDuration = Duration.between(startTime, endTime).toMillis()
            // For example, a 60-minute slot at 15 minutes in gives 900000*100/3600000 = 25, cut
            // down by integer division; at exactly the end time it gives 100 and still live.
            val streaming = Duration.between(startTime, currentTime).toMillis()
            ((streaming * 100) / slotDuration).toInt() to true
        }
        // Returns the same instance when neither value changed; otherwise it returns a new object
        // and leaves this one untouched.
        if (newProgress == progress && isNowLive == isLive)
            return this
        else
            return copy().let {
                it.progress = newProgress
                it.isLive = isNowLive
                return it;
            }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(projectPageUrl)
        // A presence flag of 0 or 1 comes before the nullable trackId, and createFromParcel reads
        // it the same way.
        if (trackId == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(trackId)
        }
        out.writeString(title)
        out.writeString(subtitle)
        images.writeToParcel(out, flags)
        out.writeInt(if (hasPlayButton) 1 else 0)
        out.writeString(trackDescription)
        // The date-times go through Java serialization, and reading must cast them back in this
        // same position.
        out.writeSerializable(startTime)
        out.writeSerializable(endTime)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TvSlotModel> = object : Parcelable.Creator<TvSlotModel> {
            override fun createFromParcel(source: Parcel): TvSlotModel {
                val projectPageUrl: String? = source.readString()
                val trackId = if (source.readInt() == 0) null else source.readLong()
                val title: String = source.readString()!!
                val subtitle: String? = source.readString()
                val images: ImageContainerModel = ImageContainerModel.CREATOR.createFromParcel(source)!!
                val hasPlayButton: Boolean = source.readInt() != 0
                val trackDescription: String? = source.readString()
                val startTime: ZonedDateTime = source.readSerializable() as ZonedDateTime
                val endTime: ZonedDateTime = source.readSerializable() as ZonedDateTime

                return TvSlotModel(
                    projectPageUrl = projectPageUrl,
                    trackId = trackId,
                    title = title,
                    subtitle = subtitle,
                    images = images,
                    hasPlayButton = hasPlayButton,
                    trackDescription = trackDescription,
                    startTime = startTime,
                    endTime = endTime
                )
            }

            override fun newArray(size: Int): Array<TvSlotModel?> {
                return arrayOfNulls(size)
            }

        }
    }
}

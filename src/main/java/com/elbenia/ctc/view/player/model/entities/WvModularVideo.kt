/*
 * Models a WV_MODULAR video, which adds a licence server string to the base Video. Instances can
 * be converted to and from a Parcel and a Builder. The licence server is written after the base
 * fields and read back only after super(parcel) has consumed them, so writeToParcel and the Parcel
 * constructor must stay aligned. toBuilder copies the url and the licence server, so a builder
 * round trip rebuilds the same values.
 */
package com.elbenia.ctc.view.player.model.entities

import android.os.Parcel
import android.os.Parcelable

class WvModularVideo : Video {
    val licenceServer: String

    constructor(url: String, licenceServer: String) : super(VideoType.WV_MODULAR, url) {
        this.licenceServer = licenceServer
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeString(licenceServer)
    }

    override fun toBuilder(): Builder {
        return Builder().setUrl(url).setLicenceServer(licenceServer)
    }

    class Builder : Video.Builder() {
        private var mLicenceServer: String? = null
        override fun setUrl(url: String): Builder {
            super.setUrl(url)
            return this
        }

        fun setLicenceServer(licenceServer: String?): Builder {
            mLicenceServer = licenceServer
            return this
        }

        override fun build(): WvModularVideo {
            // Throws NullPointerException when the url or the licence server was left unset or set
            // to null.
            return WvModularVideo(url!!, mLicenceServer!!)
        }
    }

    protected constructor(parcel: Parcel) : super(parcel) {
        licenceServer = parcel.readString()!!
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WvModularVideo?> = object : Parcelable.Creator<WvModularVideo?> {
            override fun createFromParcel(source: Parcel): WvModularVideo? {
                return WvModularVideo(source)
            }

            override fun newArray(size: Int): Array<WvModularVideo?> {
                return arrayOfNulls(size)
            }
        }
    }
}

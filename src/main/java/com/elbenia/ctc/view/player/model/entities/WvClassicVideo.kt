/*
 * Models a WV_CLASSIC video, which adds a server string and a portal string to the base Video.
 * Instances move between three forms: the Parcel form, a mutable Builder and the immutable object.
 * writeToParcel appends the portal and then the server after the base fields. The Parcel
 * constructor reads them back in that same order after super(parcel), so the two methods must
 * change together.
 */
package com.elbenia.ctc.view.player.model.entities

import android.os.Parcel
import android.os.Parcelable

class WvClassicVideo : Video {
    val wvPortal: String
    val wvServer: String

    constructor(url: String, wvServer: String, wvPortal: String) : super(VideoType.WV_CLASSIC, url) {
        this.wvServer = wvServer
        this.wvPortal = wvPortal
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeString(wvPortal)
        dest.writeString(wvServer)
    }

    override fun toBuilder(): Builder {
        return Builder().setUrl(url).setWvPortal(wvPortal).setWvServer(wvServer)
    }

    class Builder : Video.Builder() {
        private var mWvServer: String? = null
        private var mWvPortal: String? = null
        override fun setUrl(url: String): Builder {
            super.setUrl(url)
            return this
        }

        fun setWvServer(wvServer: String?): Builder {
            mWvServer = wvServer
            return this
        }

        fun setWvPortal(wvPortal: String?): Builder {
            mWvPortal = wvPortal
            return this
        }

        override fun build(): WvClassicVideo {
            // Throws NullPointerException if the url, server or portal was never set or was set to
            // null. Note that the constructor takes the server before the portal.
            return WvClassicVideo(url!!, mWvServer!!, mWvPortal!!)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WvClassicVideo?> = object : Parcelable.Creator<WvClassicVideo?> {
            override fun createFromParcel(source: Parcel): WvClassicVideo? {
                return WvClassicVideo(source)
            }

            override fun newArray(size: Int): Array<WvClassicVideo?> {
                return arrayOfNulls(size)
            }
        }
    }
    
    protected constructor(parcel: Parcel) : super(parcel) {
        wvPortal = parcel.readString()!!
        wvServer = parcel.readString()!!
    }
}

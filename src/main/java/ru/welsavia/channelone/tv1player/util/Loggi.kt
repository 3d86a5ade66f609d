package ru.welsavia.channelone.tv1player.util

import android.util.Log

/**
 * The SDK's log: every line goes to logcat under the tag set at init, or under the caller's tag,
 * and only while logging is enabled.
 */
object Loggi {

    private var tag = "Loggi"
    /**
     * Off by default: nothing reaches logcat until setIsEnabled(true).
     */
    private var isEnabled = false

    fun setTag(tag: String) {
        this.tag = tag
    }

    fun setIsEnabled(isEnabled: Boolean) {
        this.isEnabled = isEnabled
    }

    /**
     * Uses the tag from setTag, or "Loggi" if none was set.
     */
    fun d(message: String) = d(tag, message)

    fun d(tag: String, message: String) {
        if (isEnabled) Log.d(tag, message)
    }

    fun w(message: String) = w(tag, message)

    fun w(tag: String, message: String) {
        if (isEnabled) Log.w(tag, message)
    }

    fun e(tag: String, message: String) {
        if (isEnabled) Log.e(tag, message)
    }

    /**
     * A null error logs an empty message.
     */
    fun e(tag: String, error: Throwable?) = e(tag, error?.message.orEmpty(), error)

    fun e(tag: String, message: String, error: Throwable?) {
        if (isEnabled) Log.e(tag, message, error)
    }
}

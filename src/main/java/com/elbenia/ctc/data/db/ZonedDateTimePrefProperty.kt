/*
 * Stores a nullable ZonedDateTime in SharedPreferences as an ISO offset date-time string. Storage
 * is delegated to a string preference under the given key, and the value is parsed back on each
 * read.
 */
package com.elbenia.ctc.data.db

import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter

class ZonedDateTimePrefProperty(preferences: SharedPreferences, key: String) : ReadWriteProperty<Any?, ZonedDateTime?> {

    /**
     * This format keeps the offset but not a region id, so a value in a named zone reads back with
     * a fixed offset.
     */
    private val formatter = DateTimeFormatter.ISO_OFFSET_DATE_TIME
    private val stringPreference = stringPreference(preferences, key)

    override fun getValue(thisRef: Any?, property: KProperty<*>): ZonedDateTime? {
        val dateTimeStr = zonedDateTimeStr ?: return null
        return ZonedDateTime.parse(dateTimeStr, formatter)
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: ZonedDateTime?) {
        // A null value passes null on to the string delegate.
        zonedDateTimeStr = value?.format(formatter)
    }

    private var zonedDateTimeStr by stringPreference

}

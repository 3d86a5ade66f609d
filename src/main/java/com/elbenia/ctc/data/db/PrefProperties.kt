/*
 * Turns single SharedPreferences keys into Kotlin delegated properties of nullable type. Each
 * typed factory function builds a PrefProperty from a reader and a writer lambda for its type; the
 * property checks whether the key exists on read and applies an edit on write.
 */
package com.elbenia.ctc.data.db

import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * One SharedPreferences value as a property: null while the key is absent, and setting null
 * removes the key.
 */
private class PrefProperty<T>(
    private val preferences: SharedPreferences,
    private val key: String,
    private val read: SharedPreferences.(String) -> T,
    private val write: SharedPreferences.Editor.(String, T) -> Unit
) : ReadWriteProperty<Any?, T?> {

    /**
     * Checking contains first is what makes an absent key read as null, so a stored 0 or false
     * still reads back as 0 or false and not as null.
     */
    override fun getValue(thisRef: Any?, property: KProperty<*>): T? =
        if (preferences.contains(key)) preferences.read(key) else null

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T?) {
        val edit = preferences.edit()
        // Null removes the key instead of storing a default, so the next read gives null again.
        if (value == null) edit.remove(key) else edit.write(key, value)
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // read right after sees the new value.
        edit.apply()
    }
}

fun intPreference(preferences: SharedPreferences, key: String): ReadWriteProperty<Any?, Int?> =
    PrefProperty(preferences, key, { getInt(it, 0) }, { k, value -> putInt(k, value) })

fun longPreference(preferences: SharedPreferences, key: String): ReadWriteProperty<Any?, Long?> =
    PrefProperty(preferences, key, { getLong(it, 0) }, { k, value -> putLong(k, value) })

fun booleanPreference(preferences: SharedPreferences, key: String): ReadWriteProperty<Any?, Boolean?> =
    PrefProperty(preferences, key, { getBoolean(it, false) }, { k, value -> putBoolean(k, value) })

fun stringPreference(preferences: SharedPreferences, key: String): ReadWriteProperty<Any?, String?> =
    PrefProperty(preferences, key, { getString(it, null) }, { k, value -> putString(k, value) })

/**
 * Removes every key given.
 */
fun SharedPreferences.Editor.remove(vararg keys: String): SharedPreferences.Editor = apply {
    // Returns the same editor so calls can be chained; nothing is written until the caller applies
    // or commits it.
    keys.forEach { remove(it) }
}

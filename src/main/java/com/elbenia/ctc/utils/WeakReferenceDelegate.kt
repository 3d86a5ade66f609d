package com.elbenia.ctc.utils

import java.lang.ref.WeakReference
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Property that holds its value weakly: it reads null once the value is collected.
 */
class WeakReferenceDelegate<T : Any> : ReadWriteProperty<Any?, T?> {
    private var reference: WeakReference<T>? = null

    override fun getValue(thisRef: Any?, property: KProperty<*>): T? = reference?.get()

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T?) {
        // Setting null drops the reference, and reads return null after that.
        reference = value?.let { WeakReference(it) }
    }
}

/**
 * Non-null property that holds its value weakly: reading it before it is set, or after the value
 * is collected, throws.
 */
class ForceWeakReferenceDelegate<T : Any> : ReadWriteProperty<Any?, T> {
    private var reference: WeakReference<T>? = null

    override fun getValue(thisRef: Any?, property: KProperty<*>): T =
        reference?.get() ?: throw IllegalStateException("${property.name} is not set or was collected")

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        // Only a weak reference is kept. Something else must hold the value, or a later read can
        // throw.
        reference = WeakReference(value)
    }
}

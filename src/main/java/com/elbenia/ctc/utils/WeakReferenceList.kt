package com.elbenia.ctc.utils

import java.lang.ref.WeakReference

/**
 * A fixed list that holds its items weakly. Positions keep their index; an item that was
 * collected reads null at its index and is left out of nonNullList, first and forEach.
 */
class WeakReferenceList<T : Any>(items: List<T>) {
    /**
     * Size and indexes are fixed when the list is built.
     */
    private val references = items.map { WeakReference(it) }

    val nonNullList: List<T>
        get() = references.mapNotNull { it.get() }

    /**
     * Throws NoSuchElementException if the list is empty or every item has been collected.
     */
    fun first(): T = nonNullList.first()

    /**
     * An index out of range reads null instead of throwing.
     */
    fun getOrNull(index: Int): T? = references.getOrNull(index)?.get()

    fun forEach(action: (T) -> Unit) = nonNullList.forEach(action)
}

package com.elbenia.ctc.utils

import java.lang.ref.WeakReference

/**
 * A type safe means of implementing a list of weak delegates.
 *
 * @param T: Delegate's type
 */
class MulticastDelegate<T> {
	private var weakDelegates = listOf<WeakReference<T>>()

	/**
	 * Counts cleared references too, until the next invoke prunes them.
	 */
	val size: Int
		get() = weakDelegates.size

	fun addDelegate(delegate: T) {
		if (weakDelegates.firstOrNull { it.get() === delegate } != null) {
			return
		}

		// Each change builds a new list, so an invoke already looping keeps its own list even if a
		// callback adds or removes delegates.
		weakDelegates = weakDelegates + WeakReference(delegate)
	}

	fun removeDelegate(delegate: T) {
		weakDelegates = weakDelegates.filter { it.get() != delegate }
	}

	fun removeAllDelegates() {
		weakDelegates = listOf()
	}

    // execute
	operator fun invoke(invocation: T.() -> Unit) {
		// Pruning cleared references first stops the list from growing with dead entries.
		weakDelegates = weakDelegates.filter { it.get() != null }
		weakDelegates.forEach { delegate -> delegate.get()?.invocation() }
	}
}

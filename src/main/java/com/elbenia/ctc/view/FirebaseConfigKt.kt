/*
 * Suspends on a callback-style block and returns null, rather than throwing, when it misses the
 * millisecond timeout.
 */
@file:JvmName("FirebaseConfigKt")

package com.elbenia.ctc.view

import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.coroutines.Continuation

suspend fun <T> suspendCoroutineWithTimeout(timeout: Long, block: (Continuation<T>) -> Unit): T? =
    withTimeoutOrNull(timeout) {
        suspendCancellableCoroutine(block)
    }

/*
 * Singleton metadata exposing two deferred values, started in GlobalScope when the object is first
 * initialized.
 */
package ru.lorveren.interfaces.adstate

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async

object NoBannerMeta : NoBannerAdMeta {
    val dataPromise: Deferred<Unit> = GlobalScope.async { }
    /**
     * Completes with this same singleton.
     */
    val metaPromise: Deferred<NoBannerMeta> = GlobalScope.async { NoBannerMeta }
}

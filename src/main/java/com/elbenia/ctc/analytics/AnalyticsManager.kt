/*
 * Fans out each analytics event to every injected handler, keyed by handler type, away from the
 * caller's thread.
 */
package com.elbenia.ctc.analytics

import com.elbenia.ctc.di.modules.AnalyticsHandlerType
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Singleton
class AnalyticsManager @Inject constructor(
    private val handlersMap: Map<AnalyticsHandlerType, @JvmSuppressWildcards AnalyticsHandler>
) {

    fun sendEvent(screen: Screen, event: AnalyticsEvent) {
        // A fresh IO scope is made per call and sendEvent returns at once; a throwing handler
        // skips the remaining handlers for that event.
        CoroutineScope(Dispatchers.IO).launch {
            for (handler in handlersMap.values) {
                handler.onNewEvent(screen, event)
            }
        }
    }
}

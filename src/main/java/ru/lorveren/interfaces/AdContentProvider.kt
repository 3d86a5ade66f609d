package ru.lorveren.interfaces

import kotlinx.coroutines.Deferred
import ru.lorveren.interfaces.adstate.AdMeta

/**
 * One ad answer: its data, loaded once, the meta that tells what kind of ad it is, and the view
 * that plays it (none when there is nothing to show).
 */
interface AdContentProvider<out T : AdView?> {
    /**
     * The data's type is left open; each implementation decides what it holds.
     */
    suspend fun getData(): Deferred<*>
    suspend fun getMeta(): Deferred<AdMeta?>
    fun adView(): T
}

package ru.lorveren.interfaces

/**
 * Turns an ad request URL into the provider of its answer.
 */
interface AdViewerPreProcessor {
    /**
     * Suspends, so it is called from a coroutine.
     */
    suspend fun preprocess(fromUrl: String): AdContentProvider<*>
}

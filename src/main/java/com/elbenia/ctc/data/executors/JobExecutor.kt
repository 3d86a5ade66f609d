/*
 * Runs submitted tasks on a thread pool with core size three and maximum size five over an
 * unbounded queue, so tasks wait in order while all threads are busy.
 */
package com.elbenia.ctc.data.executors

import com.elbenia.ctc.domain.executor.ThreadExecutor
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Background pool shared by all use cases.
 */
@Singleton
class JobExecutor @Inject constructor() : ThreadExecutor {

    private var counter = 0

    /**
     * Threads are named with the counter, e.g. android_0, android_1.
     */
    private val threadPoolExecutor = ThreadPoolExecutor(
        3, 5, 10, TimeUnit.SECONDS, LinkedBlockingQueue()
    ) { runnable -> Thread(runnable, "android_" + counter++) }

    /**
     * Returns at once; the runnable runs later on a pool thread.
     */
    override fun execute(runnable: Runnable) {
        threadPoolExecutor.execute(runnable)
    }
}

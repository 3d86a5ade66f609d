package com.elbenia.ctc.domain.executor

import io.reactivex.Scheduler

/**
 * Thread that the use cases deliver their results on.
 */
interface PostExecutionThread {
    /**
     * Exposed as a Scheduler so Rx chains can observe on it directly.
     */
    val scheduler: Scheduler
}

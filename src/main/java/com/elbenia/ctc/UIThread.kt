package com.elbenia.ctc

import com.elbenia.ctc.domain.executor.PostExecutionThread
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Delivers use case results on the Android main thread.
 */
@Singleton
class UIThread @Inject constructor() : PostExecutionThread {
    /**
     * Read again on each access; this class caches no scheduler.
     */
    override val scheduler: Scheduler
        get() = AndroidSchedulers.mainThread()
}

package com.elbenia.ctc.domain.executor

import java.util.concurrent.Executor

/**
 * Executor that the use cases run their work on, off the main thread.
 */
interface ThreadExecutor : Executor

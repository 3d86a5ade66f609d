package com.elbenia.ctc.domain.interactor

import com.elbenia.ctc.domain.executor.PostExecutionThread
import com.elbenia.ctc.domain.executor.ThreadExecutor
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers

/**
 * Template of every use case: the work of buildUseCaseObservable runs on the thread executor and
 * its results arrive on the post-execution thread.
 */
abstract class UseCase<T, Params>(
    private val threadExecutor: ThreadExecutor,
    private val postExecutionThread: PostExecutionThread
) {

    /**
     * One composite for all execute calls, so dispose() cancels every subscription started so far,
     * not only the latest.
     */
    private val disposables = CompositeDisposable()

    /**
     * Subclasses return a cold stream; the threading is added by execute(observer, params), not
     * here.
     */
    abstract fun buildUseCaseObservable(params: Params): Observable<T>

    /**
     * Subscribes the observer; it is disposed by the next dispose().
     */
    fun execute(observer: DisposableObserver<T>, params: Params) {
        // subscribeOn moves the upstream work onto the executor, observeOn moves delivery to the
        // post-execution scheduler.
        val observable = buildUseCaseObservable(params)
            .subscribeOn(Schedulers.from(threadExecutor))
            .observeOn(postExecutionThread.scheduler)
        // subscribeWith returns the observer itself, so the observer is what gets tracked and
        // later disposed.
        disposables.add(observable.subscribeWith(observer))
    }

    /**
     * The bare observable, for callers that pick their own threads and subscribe it themselves.
     */
    fun execute(params: Params): Observable<T> = buildUseCaseObservable(params)

    /**
     * Drops the running subscriptions; the use case can be executed again afterwards.
     */
    fun dispose() {
        // clear rather than dispose: a disposed CompositeDisposable would dispose every later add
        // at once.
        disposables.clear()
    }
}

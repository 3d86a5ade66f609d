/*
 * Runs the startup checks: onCreate keeps the view, starts a settings load whose results are
 * dropped, and asks for the minimum version. The answer either shows the update prompt or hides
 * the splash, and an error also hides the splash, so a failed check does not hold the app there.
 * onDestroy disposes both use cases and forgets the view, so late answers reach nothing.
 */
package com.elbenia.ctc.view.main

import com.elbenia.ctc.analytics.AnalyticsManager
import com.elbenia.ctc.app.BuildConfig
import com.elbenia.ctc.data.utils.PrefsHelper
import com.elbenia.ctc.domain.interactor.CheckAppMinVersionUseCase
import com.elbenia.ctc.domain.interactor.GetSettingsUseCase
import com.elbenia.ctc.domain.models.entities.AppMinVersionResponse
import com.elbenia.ctc.domain.repository.UserRepository
import io.reactivex.observers.DisposableObserver

/**
 * At start the app loads its settings and asks for the oldest version that may still run: an
 * older version must be updated, anything else goes on past the splash.
 */
class MainPresenter(
    private val checkAppMinVersionUseCase: CheckAppMinVersionUseCase,
    private val getSettingsUseCase: GetSettingsUseCase,
    private val prefsHelper: PrefsHelper,
    private val userRepository: UserRepository,
    private val analyticsManager: AnalyticsManager
) {

    private var view: MainView? = null

    fun onCreate(view: MainView) {
        this.view = view
        // Settings are only fetched here; all three callbacks are empty, so a failed load goes
        // unnoticed.
        getSettingsUseCase.execute(object : DisposableObserver<Unit>() {
            override fun onNext(t: Unit) = Unit
            override fun onError(e: Throwable) = Unit
            override fun onComplete() = Unit
        }, Unit)
        checkAppMinVersionUseCase.execute(object : DisposableObserver<AppMinVersionResponse>() {
            override fun onNext(response: AppMinVersionResponse) {
                val android = response.data?.android
                // An update is required only if the call succeeded, the android entry exists and
                // is visible, and this build is older; for example, 1.9 against 2.0 gives -1.
                if (response.success && android != null && android.visible &&
                    compareVersions(BuildConfig.VERSION_NAME, android.version) < 0
                ) {
                    this@MainPresenter.view?.showAppUpdateRequired()
                } else {
                    this@MainPresenter.view?.hideSplash()
                }
            }

            override fun onError(e: Throwable) {
                this@MainPresenter.view?.hideSplash()
            }

            override fun onComplete() = Unit
        }, Unit)
    }

    fun onDestroy() {
        checkAppMinVersionUseCase.dispose()
        getSettingsUseCase.dispose()
        view = null
    }

    companion object {
        /**
         * Compares dotted versions part by part as numbers; a missing part counts as 0.
         */
        fun compareVersions(first: String, second: String): Int {
            // Non-numeric parts count as 0, so 2.1-beta becomes [2, 0].
            val a = first.split('.').map { it.toIntOrNull() ?: 0 }
            val b = second.split('.').map { it.toIntOrNull() ?: 0 }
            // 1.2 equals 1.2.0, and 1.10 is newer than 1.9 because 10 > 9.
            for (i in 0 until maxOf(a.size, b.size)) {
                val diff = a.getOrElse(i) { 0 }.compareTo(b.getOrElse(i) { 0 })
                if (diff != 0) return diff
            }
            return 0
        }
    }
}

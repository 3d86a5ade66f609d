/*
 * Routes social sign-in across the providers in the injected map and exchanges a provider token
 * for a user model. At construction each provider's callback is bound to its own SocialType. A
 * provider token then flows into loginProvider, which runs LoginSocialUseCase and reports
 * progress, success or failure on the manager's callback. Provider errors are wrapped in
 * SocialsThrowable. Activity results must be forwarded through onActivityResult for a login to
 * finish.
 */
package com.elbenia.ctc.socials

import android.content.Intent
import com.elbenia.ctc.domain.interactor.LoginSocialParams
import com.elbenia.ctc.domain.interactor.LoginSocialUseCase
import com.elbenia.ctc.domain.models.v2.UserDataModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class SocialsManager @Inject constructor(
    private val socialsMap: Map<SocialType, SocialsBase>,
    private val loginSocialUseCase: LoginSocialUseCase
) {
    private var disposable: Disposable? = null

    var callback: IAuthCallback? = null

    init {
        socialsMap.keys.forEach { socialType ->
            socialsMap[socialType]?.callback = object: SocialAuthCallback {
                override fun onAuthSuccess(token: String?, code: String?) {
                    loginProvider(socialType, token, code)
                }

                override fun onAuthError(reason: Reason, msg: String?) {
                    callback?.onAuthFailure(SocialsThrowable(socialType, reason, msg))
                }
            }
        }
    }

    private fun toProviderName(socialType: SocialType): String {
        return when(socialType) {
            SocialType.VK -> "VK_Mobile"
            SocialType.OK -> "OK_Mobile"
            SocialType.FB -> "Facebook_Mobile"
            SocialType.MAIL -> "CTC_MailRu_mobile"
        }
    }

    /**
     * Work runs on the io scheduler and results are delivered on the main thread. dispose()
     * cancels only the most recently started request.
     */
    private fun loginProvider(socialType: SocialType, token: String?, code: String?) {
        disposable = loginSocialUseCase
            .buildObservable(LoginSocialParams(toProviderName(socialType), token, code))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doOnSubscribe { callback?.onAuthProgress() }
            .subscribe({ model: UserDataModel -> callback?.onAuthSuccess(model)}, { err -> callback?.onAuthFailure(err) })
    }

    fun login(socialType: SocialType) {
        socialsMap[socialType]?.login()
    }

    fun logout() {
        socialsMap.values.forEach { it.logout() }
    }

    /**
     * Providers are asked in map iteration order, and asking stops at the first one that returns
     * true.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) =
        socialsMap.values.any { it.onActivityResult(requestCode, resultCode, data) }

    fun dispose() {
        disposable?.dispose()
    }
}

package com.elbenia.ctc.view.auth.authorizationCTC

import com.elbenia.ctc.base.BasePresenter
import com.elbenia.ctc.base.BaseView
import javax.inject.Inject

/**
 * The message that the reset link is on its way; closing it leaves the auth flow. The screen has
 * no states of its own.
 */
class RestorePasswordMessagePresenter @Inject constructor(
    private var onCloseClicked: (() -> Unit)?
) : BasePresenter<Unit, BaseView<Unit>>() {

    fun onCloseClick() {
        onCloseClicked?.invoke()
    }

    override fun onDestroy() {
        // Drops the callback so nothing it captures is held after destroy; later clicks do
        // nothing.
        onCloseClicked = null
    }
}

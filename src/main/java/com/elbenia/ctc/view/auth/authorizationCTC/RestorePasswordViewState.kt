/*
 * Lists the states the reset screen renders; only the two failure states carry a throwable.
 */
package com.elbenia.ctc.view.auth.authorizationCTC

sealed class RestorePasswordViewState {
    object Initial : RestorePasswordViewState()
    object Loading : RestorePasswordViewState()
    class FailureCommon(val error: Throwable) : RestorePasswordViewState()
    class FailureUserNotFound(val error: Throwable) : RestorePasswordViewState()
    object Success : RestorePasswordViewState()
}

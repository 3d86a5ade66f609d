/*
 * States an authorization screen can be in: idle, loading, loaded user data, or failed with an
 * error.
 */
package com.elbenia.ctc.view.auth

import com.elbenia.ctc.domain.models.v2.UserDataModel

sealed class AuthMainViewState {
    object Initial : AuthMainViewState()
    object Loading : AuthMainViewState()
    class Success(val value: UserDataModel) : AuthMainViewState()
    class Failure(val error: Throwable) : AuthMainViewState()
}

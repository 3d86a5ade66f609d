/*
 * Login screen states: Success carries the signed-in user model, and each failure keeps its
 * Throwable, with a separate case for a wrong password.
 */
package com.elbenia.ctc.view.auth.authorizationCTC

import com.elbenia.ctc.domain.models.v2.UserDataModel

sealed class LoginCtcViewState {
    object Loading : LoginCtcViewState()
    class Success(val value: UserDataModel) :
        LoginCtcViewState()

    class FailureCommon(val error: Throwable) : LoginCtcViewState()
    class FailureWrongPassword(val error: Throwable) : LoginCtcViewState()
    object Initial : LoginCtcViewState()
}

/*
 * Registration screen states: Success holds the returned user model, and FailureCommon holds the
 * error that ended the attempt.
 */
package com.elbenia.ctc.view.auth.authorizationCTC

import com.elbenia.ctc.domain.models.v2.UserDataModel

sealed class RegisterCtcViewState {
    object Loading : RegisterCtcViewState()
    class Success(val value: UserDataModel) :
        RegisterCtcViewState()

    class FailureCommon(val error: Throwable) : RegisterCtcViewState()
    object Initial : RegisterCtcViewState()
}

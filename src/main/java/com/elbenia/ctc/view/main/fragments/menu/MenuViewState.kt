/*
 * Lists the states the menu screen renders: first load, refresh, user data with a trial flag,
 * failure, and restore-subscription progress and error.
 */
package com.elbenia.ctc.view.main.fragments.menu

import com.elbenia.ctc.domain.models.v2.UserDataModel

sealed class MenuViewState {
    object Loading : MenuViewState()
    object Refreshing : MenuViewState()
    class Success(val value: UserDataModel, val trialAvailable: Boolean) : MenuViewState()
    class Failure(val error: Throwable) : MenuViewState()
    object RestoreSubProgress : MenuViewState()
    class RestoreSubError(val error: Throwable) : MenuViewState()
}

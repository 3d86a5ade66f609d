/*
 * Auth state that carries the signed-in user's data model.
 */
package com.elbenia.ctc.socials

import com.elbenia.ctc.domain.models.v2.UserDataModel

data class Success(val model: UserDataModel) : AuthState()

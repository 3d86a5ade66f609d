/*
 * Groups an AccessRefreshTokensInfo and an AccountData, and is carried as LoginResponse's data.
 */
package com.elbenia.ctc.domain.models

data class LoginData(
    val auth: AccessRefreshTokensInfo,
    val account: AccountData
)

/*
 * Combines a list of meta strings with one LoginData payload under data.
 */
package com.elbenia.ctc.domain.models

data class LoginResponse(
    val meta: List<String>,
    val data: LoginData
)

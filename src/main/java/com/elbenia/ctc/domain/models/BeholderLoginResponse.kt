/*
 * Outermost wrapper, holding one BeholderLoginData under a field named data.
 */
package com.elbenia.ctc.domain.models

data class BeholderLoginResponse(
    val data: BeholderLoginData,
)

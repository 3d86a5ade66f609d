/*
 * Carries a social provider name and its token for social login.
 */
package com.elbenia.ctc.domain.interactor

class LoginSocialParams2(val socialName: String, val token: String)

package com.elbenia.ctc.domain.interactor

/**
 * A social login: the provider's name as the backend knows it, and the token or the code that the
 * social network gave.
 */
class LoginSocialParams(val socialName: String, val token: String?, val code: String?)

package com.elbenia.ctc.socials

/**
 * The answer to whether an email already has an account.
 */
interface IVerificationCallback {
    /**
     * The email has an account; emailNotExist is the other answer, onValidateException a failed
     * check.
     */
    fun emailAlreadyExist()

    fun emailNotExist()

    fun onValidateException(throwable: Throwable)
}

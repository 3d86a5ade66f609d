package com.elbenia.ctc.socials

/**
 * What to do with an email account: log in, register, or ask whether the email has an account.
 */
sealed class CTCAuthType {
    class Login(val email: String, val password: String) : CTCAuthType()

    /**
     * A registration opts out of mailing unless isMailingAllowed is passed.
     */
    class Register(val email: String, val password: String, val isMailingAllowed: Boolean = false) : CTCAuthType()

    class Validate(val email: String) : CTCAuthType()
}

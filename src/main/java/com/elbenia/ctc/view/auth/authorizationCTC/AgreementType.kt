package com.elbenia.ctc.view.auth.authorizationCTC

/**
 * The page an AgreementFragment shows.
 */
enum class AgreementType {
    /**
     * Adding a value means AgreementFragment has to be able to show that page too.
     */
    USER_AGREEMENT,
    PRIVACY_POLICY
}

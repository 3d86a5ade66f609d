package com.elbenia.ctc.domain.models.v2

/**
 * Where the active subscription was bought.
 */
enum class PaymentMethodType {
    CARD,
    APP_STORE,
    GOOGLE_PLAY
}

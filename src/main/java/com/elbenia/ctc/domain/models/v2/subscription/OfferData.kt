/*
 * Groups the tariffs offered together, each with its own payment methods.
 */
package com.elbenia.ctc.domain.models.v2.subscription

data class OfferData(val tariffs: List<OfferTariffs>)

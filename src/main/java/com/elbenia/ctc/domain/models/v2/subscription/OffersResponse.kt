/*
 * Top-level offers answer: a list of offer entries holding tariffs.
 */
package com.elbenia.ctc.domain.models.v2.subscription

data class OffersResponse(val data: List<OfferData>)

package com.elbenia.ctc.data.api.calls

import com.elbenia.ctc.domain.models.v2.subscription.OffersResponse
import com.elbenia.ctc.domain.models.v2.subscription.OffersResponseKodable
import javax.inject.Inject
import pro.horovodovodo4ka.shu.kodable.getDecoder
import pro.horovodovodo4ka.shu.resource.operations.Readable

/**
 * The subscription offers and the payment systems they can be paid with.
 */
class OffersResource @Inject constructor(
    override val client: ApiSession
) : Readable<OffersResponse> {
    /**
     * The path is relative to ApiSession's baseUrl, so offers follow the chosen API environment.
     */
    override val path = "subscription/offers/"
    override val decoder = OffersResponseKodable.getDecoder()
}

/*
 * Fills in the client, path and decoder that Readable reads from, so the social login providers
 * are fetched and decoded into SocialProvidersResponse. The client is ApiAnonymous, not
 * ApiSession, so this read stays outside the session's 401 renewal.
 */
package com.elbenia.ctc.data.api.calls

import com.elbenia.ctc.domain.models.SocialProvidersResponse
import com.elbenia.ctc.domain.models.SocialProvidersResponseKodable
import javax.inject.Inject
import pro.horovodovodo4ka.shu.kodable.getDecoder
import pro.horovodovodo4ka.shu.resource.operations.Readable

/**
 * The social networks the user can log in with.
 */
class ProvidersResource @Inject constructor(
    override val client: ApiAnonymous
) : Readable<SocialProvidersResponse> {
    override val path = "user/v1/smm/providers/"
    override val decoder = SocialProvidersResponseKodable.getDecoder()
}

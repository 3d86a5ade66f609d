/*
 * Password reset request call. It delegates Rpc to the anonymous client with a Unit reply decoder.
 * Because it also implements Readable<Unit>, it must override client, path and decoder itself;
 * these repeat the rpc's values.
 */
package com.elbenia.ctc.data.api.calls

import com.elbenia.ctc.data.api.models.auth.ResetPasswordRequest
import com.elbenia.ctc.data.api.models.auth.ResetPasswordRequestKodable
import javax.inject.Inject
import pro.horovodovodo4ka.shu.kodable.getDecoder
import pro.horovodovodo4ka.shu.kodable.getEncoder
import pro.horovodovodo4ka.shu.resource.Rpc
import pro.horovodovodo4ka.shu.resource.operations.Readable
import pro.horovodovodo4ka.shu.resource.rpc

class ResetPasswordRpc @Inject constructor(
    override val client: ApiAnonymous
) : Rpc<ResetPasswordRequest, Unit> by client.rpc(
    path = "user/v1/password/reset/request/",
    encoder = ResetPasswordRequestKodable.getEncoder(),
    decoder = UnitKodable.getDecoder()
), Readable<Unit> {
    /**
     * Keep equal to the path passed to rpc above, because the two are declared separately.
     */
    override val path = "user/v1/password/reset/request/"
    override val decoder = UnitKodable.getDecoder()
}

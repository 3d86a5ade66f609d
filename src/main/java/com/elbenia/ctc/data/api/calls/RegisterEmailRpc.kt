/*
 * Email registration call. It delegates Rpc to the anonymous client's rpc at a fixed path,
 * encoding RegisterEmailRequest. It decodes the same LoginResponse shape used by the login calls.
 */
package com.elbenia.ctc.data.api.calls

import com.elbenia.ctc.data.api.models.auth.RegisterEmailRequest
import com.elbenia.ctc.data.api.models.auth.RegisterEmailRequestKodable
import com.elbenia.ctc.domain.models.LoginResponse
import com.elbenia.ctc.domain.models.LoginResponseKodable
import javax.inject.Inject
import pro.horovodovodo4ka.shu.kodable.getDecoder
import pro.horovodovodo4ka.shu.kodable.getEncoder
import pro.horovodovodo4ka.shu.resource.Rpc
import pro.horovodovodo4ka.shu.resource.rpc

class RegisterEmailRpc @Inject constructor(
    client: ApiAnonymous
) : Rpc<RegisterEmailRequest, LoginResponse> by client.rpc(
    path = "user/v1/email/register/",
    encoder = RegisterEmailRequestKodable.getEncoder(),
    decoder = LoginResponseKodable.getDecoder()
)

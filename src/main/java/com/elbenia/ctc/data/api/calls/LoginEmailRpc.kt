/*
 * Email login call. The class gets its Rpc behaviour by delegating to an rpc built on the injected
 * anonymous client for a fixed path. It encodes EmailPasswordInfo requests and decodes
 * LoginResponse replies.
 */
package com.elbenia.ctc.data.api.calls

import com.elbenia.ctc.data.api.models.auth.EmailPasswordInfo
import com.elbenia.ctc.data.api.models.auth.EmailPasswordInfoKodable
import com.elbenia.ctc.domain.models.LoginResponse
import com.elbenia.ctc.domain.models.LoginResponseKodable
import javax.inject.Inject
import pro.horovodovodo4ka.shu.kodable.getDecoder
import pro.horovodovodo4ka.shu.kodable.getEncoder
import pro.horovodovodo4ka.shu.resource.Rpc
import pro.horovodovodo4ka.shu.resource.rpc

class LoginEmailRpc @Inject constructor(
    client: ApiAnonymous
) : Rpc<EmailPasswordInfo, LoginResponse> by client.rpc(
    path = "user/v1/email/login/",
    encoder = EmailPasswordInfoKodable.getEncoder(),
    decoder = LoginResponseKodable.getDecoder()
)

/*
 * Social token login call. It implements Rpc through Kotlin delegation to an rpc made from the
 * injected anonymous client. It sends AuthSocialRequest to a fixed path and decodes the reply as
 * LoginResponse.
 */
package com.elbenia.ctc.data.api.calls

import com.elbenia.ctc.data.api.models.auth.AuthSocialRequest
import com.elbenia.ctc.data.api.models.auth.AuthSocialRequestKodable
import com.elbenia.ctc.domain.models.LoginResponse
import com.elbenia.ctc.domain.models.LoginResponseKodable
import javax.inject.Inject
import pro.horovodovodo4ka.shu.kodable.getDecoder
import pro.horovodovodo4ka.shu.kodable.getEncoder
import pro.horovodovodo4ka.shu.resource.Rpc
import pro.horovodovodo4ka.shu.resource.rpc

class LoginSocialRpc @Inject constructor(
    client: ApiAnonymous
) : Rpc<AuthSocialRequest, LoginResponse> by client.rpc(
    path = "user/v1/smm/login/token/",
    encoder = AuthSocialRequestKodable.getEncoder(),
    decoder = LoginResponseKodable.getDecoder()
)

package com.elbenia.ctc.data.api.calls

import com.elbenia.ctc.data.api.models.auth.AuthSocialCodeRequest
import com.elbenia.ctc.data.api.models.auth.AuthSocialCodeRequestKodable
import com.elbenia.ctc.domain.models.LoginResponse
import com.elbenia.ctc.domain.models.LoginResponseKodable
import javax.inject.Inject
import pro.horovodovodo4ka.shu.kodable.getDecoder
import pro.horovodovodo4ka.shu.kodable.getEncoder
import pro.horovodovodo4ka.shu.resource.Rpc
import pro.horovodovodo4ka.shu.resource.rpc

/**
 * Social login with the OAuth code the provider gave.
 */
class LoginSocialCodeRpc @Inject constructor(
    client: ApiAnonymous
) : Rpc<AuthSocialCodeRequest, LoginResponse> by client.rpc(
    path = "user/v1/smm/login/code/",
    encoder = AuthSocialCodeRequestKodable.getEncoder(),
    decoder = LoginResponseKodable.getDecoder()
)

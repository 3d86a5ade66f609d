package com.elbenia.ctc.data.api.calls

import com.elbenia.ctc.data.api.models.auth.AuthSocialRequest
import com.elbenia.ctc.domain.models.LoginResponse
import javax.inject.Inject
import pro.horovodovodo4ka.shu.resource.Rpc

/**
 * Social login with the OAuth token the provider gave: the call of [LoginSocialRpc].
 */
class LoginSocialTokenRpc @Inject constructor(
    client: ApiAnonymous
) : Rpc<AuthSocialRequest, LoginResponse> by LoginSocialRpc(client)

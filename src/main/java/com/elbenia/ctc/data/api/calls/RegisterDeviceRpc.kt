package com.elbenia.ctc.data.api.calls

import com.elbenia.ctc.data.api.models.auth.DeviceRequest
import com.elbenia.ctc.data.api.models.auth.DeviceRequestKodable
import com.elbenia.ctc.domain.models.LoginResponse
import com.elbenia.ctc.domain.models.LoginResponseKodable
import javax.inject.Inject
import pro.horovodovodo4ka.shu.kodable.getDecoder
import pro.horovodovodo4ka.shu.kodable.getEncoder
import pro.horovodovodo4ka.shu.resource.Rpc
import pro.horovodovodo4ka.shu.resource.rpc

/**
 * Registers the device and opens its session; a device already registered is refused with 409.
 */
class RegisterDeviceRpc @Inject constructor(
    client: ApiAnonymous
) : Rpc<DeviceRequest, LoginResponse> by client.rpc(
    path = "user/v1/device/register/",
    encoder = DeviceRequestKodable.getEncoder(),
    decoder = LoginResponseKodable.getDecoder()
)

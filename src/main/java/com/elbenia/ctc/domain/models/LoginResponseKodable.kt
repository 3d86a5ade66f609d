/*
 * Decodes a login response: an optional meta list of strings and its data, which holds the auth
 * tokens and the account with its profile names. Each reader collects the keys it knows into
 * nullable locals and skips all others. Only then does it check what is required and build the
 * model, so key order in the JSON does not matter. auth, account, data and profile are required,
 * while meta, firstName and lastName may be absent.
 */
package com.elbenia.ctc.domain.models

import pro.horovodovodo4ka.kodable.core.IKodable
import pro.horovodovodo4ka.kodable.core.defaults.StringKodable
import pro.horovodovodo4ka.kodable.core.json.JsonReader
import pro.horovodovodo4ka.kodable.core.readValueOrNull
import pro.horovodovodo4ka.kodable.core.utils.propertyAssert

object LoginResponseKodable : IKodable<LoginResponse> {
    override fun readValue(reader: JsonReader): LoginResponse {
        var meta: List<String>? = null
        var data: LoginData? = null
        reader.iterateObject {
            when (it) {
                "meta" -> meta = StringKodable.list.readValueOrNull(reader)
                "data" -> data = LoginDataKodable.readValueOrNull(reader)
                else -> reader.skipValue()
            }
        }
        propertyAssert(data, "data", "com.elbenia.ctc.domain.models.LoginResponse")
        // A missing meta is read as an empty list.
        return LoginResponse(meta ?: emptyList(), data!!)
    }
}

object LoginDataKodable : IKodable<LoginData> {
    override fun readValue(reader: JsonReader): LoginData {
        var auth: AccessRefreshTokensInfo? = null
        var account: AccountData? = null
        reader.iterateObject {
            when (it) {
                "auth" -> auth = AccessRefreshTokensInfoKodable.readValueOrNull(reader)
                "account" -> account = AccountDataKodable.readValueOrNull(reader)
                else -> reader.skipValue()
            }
        }
        propertyAssert(auth, "auth", "com.elbenia.ctc.domain.models.LoginData")
        propertyAssert(account, "account", "com.elbenia.ctc.domain.models.LoginData")
        // Both auth and account must be present; a login with only one of them yields no
        // LoginData.
        return LoginData(auth!!, account!!)
    }
}

object AccountDataKodable : IKodable<AccountData> {
    override fun readValue(reader: JsonReader): AccountData {
        var profile: ProfileData? = null
        reader.iterateObject {
            when (it) {
                "profile" -> profile = ProfileDataKodable.readValueOrNull(reader)
                else -> reader.skipValue()
            }
        }
        // profile is required even though both of its names are optional, so {"profile": {}}
        // passes and {} does not.
        propertyAssert(profile, "profile", "com.elbenia.ctc.domain.models.AccountData")
        return AccountData(profile!!)
    }
}

object ProfileDataKodable : IKodable<ProfileData> {
    override fun readValue(reader: JsonReader): ProfileData {
        var firstName: String? = null
        var lastName: String? = null
        reader.iterateObject {
            when (it) {
                "firstName" -> firstName = StringKodable.readValueOrNull(reader)
                "lastName" -> lastName = StringKodable.readValueOrNull(reader)
                else -> reader.skipValue()
            }
        }
        // There is no check here: either name may be absent, so an empty profile object gives
        // ProfileData(null, null).
        return ProfileData(firstName, lastName)
    }
}

// Stand-in for the Mail.ru sign-in SDK's token result (ru.mail.auth.sdk.api.token), which the
// registry does not serve.
package ru.mail.auth.sdk.api.token

class OAuthTokensResult(val accessToken: String)

package com.elbenia.ctc.data.api

/**
 * The API servers the app can work with; the dev menu switches between them.
 */
enum class ApiEnvironment(private val address: String) {
    /**
     * Every address ends with "/". route keeps it, moving only the part after the scheme.
     */
    STAGE("https://stage.api.media-app.example/"),
    PREPROD("https://preprod.api.media-app.example/"),
    PROD_DEMO("https://demo.api.media-app.example/"),
    PROD("https://api.media-app.example/");

    /**
     * The base URL of every API call, through [ServerAddress].
     */
    val baseUrl: String
        get() = ServerAddress.route(address)
}

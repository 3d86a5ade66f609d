package ru.lorveren.ctc_android_adsdk.network

fun String.toHttpsScheme(): String {
    return replaceFirst("http://", "https://")
}

/*
 * String helpers for RalteVioHelper: "3" appendToKey "dvtp" gives dvtp:3, and removeSpecSymbols
 * drops colons and hyphens.
 */
@file:JvmName("RalteVioHelperKt")

package com.elbenia.ctc.utils

internal infix fun String.appendToKey(key: String): String {
    return "$key${RalteVioHelper.KEY_VALUE_DELIMITER}$this"
}

internal fun String.removeSpecSymbols(): String {
    return asSequence()
        .filter { it != RalteVioHelper.KEY_VALUE_DELIMITER[0] && it != '-' }
        .joinToString("")
}

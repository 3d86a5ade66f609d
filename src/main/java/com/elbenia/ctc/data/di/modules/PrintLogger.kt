/*
 * Logger that prints each accepted message to standard output, prefixed by an emoji for its level
 * and the tag of its type. Messages rejected by isAbleToLog are dropped.
 */
package com.elbenia.ctc.data.di.modules

import pro.horovodovodo4ka.astaroth.LogLevel
import pro.horovodovodo4ka.astaroth.LogType
import pro.horovodovodo4ka.astaroth.Logger
import pro.horovodovodo4ka.astaroth.isAbleToLog

object PrintLogger : Logger {

    override fun log(message: Lazy<*>, level: LogLevel, type: LogType) {
        // Returning early here means the lazy message is never evaluated for filtered calls.
        if (!isAbleToLog(level, type)) return
        val logTag = type.logTag
        // getValue throws for a level missing from the map; the map lists six levels.
        val line = "${levelEmojis.getValue(level)}[${logTag}] ${message.value}\r\n"
        println(line)
    }

    override var config: Logger.Config = Logger.Config()

    private val levelEmojis = mapOf(
        LogLevel.Verbose to "\uD83D\uDC99",
        LogLevel.Debug to "\uD83D\uDC9A",
        LogLevel.Info to "⚪️",
        LogLevel.Warning to "\uD83D\uDC9B",
        LogLevel.Error to "❤️",
        LogLevel.WhatTheFuck to "\uD83D\uDC94"
    )

}

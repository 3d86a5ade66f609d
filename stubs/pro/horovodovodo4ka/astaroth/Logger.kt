// Replacement for the astaroth logging library, which the registry does not serve: the members
// this app calls, written from those calls.
package pro.horovodovodo4ka.astaroth

/** How much a message matters, from least to most. */
enum class LogLevel { Verbose, Debug, Info, Warning, Error, WhatTheFuck }

/** What a message is about; [logTag] marks its lines. */
interface LogType {
    val logTag: String

    object Default : LogType {
        override val logTag = "Default"
    }

    object Network : LogType {
        override val logTag = "Network"
    }
}

/**
 * Writes messages somewhere; [config] says which ones.
 */
interface Logger {

    fun log(message: Lazy<*>, level: LogLevel, type: LogType)

    var config: Config

    /**
     * Messages from [minLevel] up are logged, of every type unless [types] names some.
     */
    data class Config(val minLevel: LogLevel = LogLevel.Verbose, val types: Set<LogType>? = null)
}

fun Logger.isAbleToLog(level: LogLevel, type: LogType): Boolean =
    level >= config.minLevel && config.types?.contains(type) != false

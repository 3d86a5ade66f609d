package ru.lorveren.horus

/**
 * The base URL of the analytics server that events and config are exchanged with, without a
 * trailing slash, e.g. "http://127.0.0.1:8080/horus".
 */
class Environment(val value: String)

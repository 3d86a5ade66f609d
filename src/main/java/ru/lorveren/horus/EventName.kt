package ru.lorveren.horus

/**
 * Event names of the SDK's own, sent as their lowercase names. The SDK reports none of its own;
 * an app reports its events by their string names.
 */
enum class EventName

package ru.lorveren.horus

/**
 * Where events go, and how many failed sends of a batch are retried before it is cached.
 */
class Preferences(
    val env: Environment,
    val maxRetries: Int = 3
)

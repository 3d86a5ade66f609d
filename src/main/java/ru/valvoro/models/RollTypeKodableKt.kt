/*
 * Exposes RollTypeKodable as RollType::class.kodable under a fixed JVM getter name.
 */
package ru.valvoro.models

import kotlin.reflect.KClass
import pro.horovodovodo4ka.kodable.core.IKodable

internal val KClass<RollType>.kodable: IKodable<RollType>
    @get:JvmName("RollTypeKodable_kodable") get() = RollTypeKodable

/*
 * Lets callers reach MidrollsKodable through Midrolls::class.kodable.
 */
package ru.valvoro.models

import kotlin.reflect.KClass
import pro.horovodovodo4ka.kodable.core.IKodable

internal val KClass<Midrolls>.kodable: IKodable<Midrolls>
    /**
     * JvmName fixes the getter's JVM-level name.
     */
    @get:JvmName("MidrollsKodable_kodable") get() = MidrollsKodable

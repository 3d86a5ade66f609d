/*
 * Gives SirenAd::class.kodable access to SirenAdKodable, with a fixed JVM getter name.
 */
package ru.valvoro.models

import kotlin.reflect.KClass
import pro.horovodovodo4ka.kodable.core.IKodable

internal val KClass<SirenAd>.kodable: IKodable<SirenAd>
    @get:JvmName("SirenAdKodable_kodable") get() = SirenAdKodable

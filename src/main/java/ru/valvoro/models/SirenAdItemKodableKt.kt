/*
 * Makes SirenAdItemKodable reachable as SirenAdItem::class.kodable, with a fixed JVM getter name.
 */
package ru.valvoro.models

import kotlin.reflect.KClass
import pro.horovodovodo4ka.kodable.core.IKodable

internal val KClass<SirenAdItem>.kodable: IKodable<SirenAdItem>
    @get:JvmName("SirenAdItemKodable_kodable") get() = SirenAdItemKodable

/*
 * Returns SirenPointKodable for SirenPoint::class.kodable(), giving callers the point's JSON
 * reader.
 */
package ru.lorveren.models

import kotlin.jvm.JvmName
import kotlin.reflect.KClass
import pro.horovodovodo4ka.kodable.core.IKodable

@JvmName("SirenPointKodable_kodable")
fun KClass<SirenPoint>.kodable(): IKodable<SirenPoint> = SirenPointKodable

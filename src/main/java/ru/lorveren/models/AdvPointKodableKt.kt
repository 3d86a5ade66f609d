/*
 * Maps AdvPoint::class.kodable() to AdvPointKodable under its own JVM method name.
 */
@file:JvmName("AdvPointKodableKt")

package ru.lorveren.models

import kotlin.reflect.KClass
import pro.horovodovodo4ka.kodable.core.IKodable

@JvmName("AdvPointKodable_kodable")
fun KClass<AdvPoint>.kodable(): IKodable<AdvPoint> = AdvPointKodable

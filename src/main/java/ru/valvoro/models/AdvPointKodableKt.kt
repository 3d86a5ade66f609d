@file:JvmName("AdvPointKodableKt")

package ru.valvoro.models

import kotlin.jvm.JvmName
import kotlin.reflect.KClass
import pro.horovodovodo4ka.kodable.core.IKodable

/**
 * Easy access read implementation routine
 */
@JvmName("AdvPointKodable_kodable")
public fun KClass<AdvPoint>.kodable(): IKodable<AdvPoint> = AdvPointKodable

@file:JvmName("RaltevioParamsKodableKt")

package ru.valvoro.models

import kotlin.jvm.JvmName
import kotlin.reflect.KClass
import pro.horovodovodo4ka.kodable.core.IKodable

/**
 * Easy access read implementation routine
 */
@JvmName("RaltevioParamsKodable_kodable")
public fun KClass<RaltevioParams>.kodable(): IKodable<RaltevioParams> = RaltevioParamsKodable

@file:JvmName("HssAdModelKodableKt")

package ru.valvoro.models

import kotlin.jvm.JvmName
import kotlin.reflect.KClass
import pro.horovodovodo4ka.kodable.core.IKodable

/**
 * Easy access read implementation routine
 */
@JvmName("HssAdModelKodable_kodable")
public fun KClass<HssAdModel>.kodable(): IKodable<HssAdModel> = HssAdModelKodable

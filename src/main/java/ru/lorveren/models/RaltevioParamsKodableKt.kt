/*
 * Maps RaltevioParams::class.kodable() to the RaltevioParamsKodable object, under its own JVM
 * method name.
 */
@file:JvmName("RaltevioParamsKodableKt")

package ru.lorveren.models

import kotlin.reflect.KClass
import pro.horovodovodo4ka.kodable.core.IKodable

@JvmName("RaltevioParamsKodable_kodable")
fun KClass<RaltevioParams>.kodable(): IKodable<RaltevioParams> = RaltevioParamsKodable

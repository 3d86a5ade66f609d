/*
 * Maps HssAdModel::class.kodable() to HssAdModelKodable, under a distinct JVM method name.
 */
@file:JvmName("HssAdModelKodableKt")

package ru.lorveren.models

import kotlin.reflect.KClass
import pro.horovodovodo4ka.kodable.core.IKodable

@JvmName("HssAdModelKodable_kodable")
fun KClass<HssAdModel>.kodable(): IKodable<HssAdModel> = HssAdModelKodable

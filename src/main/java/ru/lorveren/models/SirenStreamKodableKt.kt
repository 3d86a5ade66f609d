/*
 * Exposes SirenStreamKodable as the kodable() extension on SirenStream's KClass, under a fixed JVM
 * name.
 */
@file:JvmName("SirenStreamKodableKt")

package ru.lorveren.models

import pro.horovodovodo4ka.kodable.core.IKodable
import kotlin.reflect.KClass

@JvmName("SirenStreamKodable_kodable")
fun KClass<SirenStream>.kodable(): IKodable<SirenStream> = SirenStreamKodable

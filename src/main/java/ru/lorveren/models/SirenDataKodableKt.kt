/*
 * Maps the SirenData class reference to its JSON reader, SirenDataKodable.
 */
package ru.lorveren.models

import kotlin.jvm.JvmName
import kotlin.reflect.KClass
import pro.horovodovodo4ka.kodable.core.IKodable

@JvmName("SirenDataKodable_kodable")
fun KClass<SirenData>.kodable(): IKodable<SirenData> = SirenDataKodable

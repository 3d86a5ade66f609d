/*
 * Maps Midrolls::class to MidrollsKodable through a KClass extension.
 */
@file:JvmName("MidrollsKodableKt")

package ru.lorveren.models

import pro.horovodovodo4ka.kodable.core.IKodable
import kotlin.reflect.KClass

@JvmName("MidrollsKodable_kodable")
fun KClass<Midrolls>.kodable() : IKodable<Midrolls> = MidrollsKodable

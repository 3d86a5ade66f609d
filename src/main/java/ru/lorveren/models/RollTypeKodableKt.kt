/*
 * Maps RollType::class to RollTypeKodable through a KClass extension.
 */
@file:JvmName("RollTypeKodableKt")

package ru.lorveren.models

import pro.horovodovodo4ka.kodable.core.IKodable
import kotlin.reflect.KClass

@JvmName("RollTypeKodable_kodable")
fun KClass<RollType>.kodable() : IKodable<RollType> = RollTypeKodable

/*
 * Maps RollItemType::class to RollItemTypeKodable through a KClass extension.
 */
@file:JvmName("RollItemTypeKodableKt")

package ru.lorveren.models

import pro.horovodovodo4ka.kodable.core.IKodable
import kotlin.reflect.KClass

@JvmName("RollItemTypeKodable_kodable")
fun KClass<RollItemType>.kodable() : IKodable<RollItemType> = RollItemTypeKodable

/*
 * Maps SirenAdItem::class to SirenAdItemKodable through a KClass extension.
 */
@file:JvmName("SirenAdItemKodableKt")

package ru.lorveren.models

import pro.horovodovodo4ka.kodable.core.IKodable
import kotlin.reflect.KClass

@JvmName("SirenAdItemKodable_kodable")
fun KClass<SirenAdItem>.kodable() : IKodable<SirenAdItem> = SirenAdItemKodable

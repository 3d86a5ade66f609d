/*
 * Returns the SirenPlaylistItemKodable reader when asked SirenPlaylistItem::class.kodable(),
 * giving callers the item's JSON reader.
 */
package ru.lorveren.models

import kotlin.jvm.JvmName
import kotlin.reflect.KClass
import pro.horovodovodo4ka.kodable.core.IKodable

@JvmName("SirenPlaylistItemKodable_kodable")
fun KClass<SirenPlaylistItem>.kodable(): IKodable<SirenPlaylistItem> = SirenPlaylistItemKodable

/*
 * Lets SirenPlaylistItem::class.kodable return the item reader, SirenPlaylistItemKodable.
 */
package ru.valvoro.models

import kotlin.reflect.KClass
import pro.horovodovodo4ka.kodable.core.IKodable

@get:JvmName("SirenPlaylistItemKodable_kodable")
inline val KClass<SirenPlaylistItem>.kodable: IKodable<SirenPlaylistItem>
    get() = SirenPlaylistItemKodable

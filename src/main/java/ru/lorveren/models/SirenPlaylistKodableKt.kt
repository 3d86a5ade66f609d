/*
 * Returns SirenPlaylistKodable for SirenPlaylist::class.kodable(), giving callers the playlist's
 * JSON reader.
 */
package ru.lorveren.models

import kotlin.jvm.JvmName
import kotlin.reflect.KClass
import pro.horovodovodo4ka.kodable.core.IKodable

@JvmName("SirenPlaylistKodable_kodable")
fun KClass<SirenPlaylist>.kodable(): IKodable<SirenPlaylist> = SirenPlaylistKodable

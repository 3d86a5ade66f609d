/*
 * Lets SirenPlaylist::class.kodable return the playlist reader, SirenPlaylistKodable.
 */
package ru.valvoro.models

import kotlin.reflect.KClass
import pro.horovodovodo4ka.kodable.core.IKodable

@get:JvmName("SirenPlaylistKodable_kodable")
inline val KClass<SirenPlaylist>.kodable: IKodable<SirenPlaylist>
    get() = SirenPlaylistKodable

/*
 * Returns SirenPlaylistRollKodable for SirenPlaylistRoll::class.kodable(), giving callers the
 * roll's JSON reader.
 */
package ru.lorveren.models

import kotlin.jvm.JvmName
import kotlin.reflect.KClass
import pro.horovodovodo4ka.kodable.core.IKodable

@JvmName("SirenPlaylistRollKodable_kodable")
fun KClass<SirenPlaylistRoll>.kodable(): IKodable<SirenPlaylistRoll> = SirenPlaylistRollKodable

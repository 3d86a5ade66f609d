/*
 * Maps Advertisement::class.kodable() to AdvertisementKodable; the JvmName keeps the JVM method
 * name distinct.
 */
@file:JvmName("AdvertisementKodableKt")

package ru.lorveren.models

import kotlin.reflect.KClass
import pro.horovodovodo4ka.kodable.core.IKodable

@JvmName("AdvertisementKodable_kodable")
fun KClass<Advertisement>.kodable(): IKodable<Advertisement> = AdvertisementKodable

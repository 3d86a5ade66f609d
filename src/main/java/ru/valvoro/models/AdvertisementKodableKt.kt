@file:JvmName("AdvertisementKodableKt")

package ru.valvoro.models

import kotlin.jvm.JvmName
import kotlin.reflect.KClass
import pro.horovodovodo4ka.kodable.core.IKodable

/**
 * Easy access read implementation routine
 */
@JvmName("AdvertisementKodable_kodable")
public fun KClass<Advertisement>.kodable(): IKodable<Advertisement> = AdvertisementKodable

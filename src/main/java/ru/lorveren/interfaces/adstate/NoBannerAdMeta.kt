/*
 * Marker subtype of AdMeta, implemented by the NoBannerMeta singleton object.
 */
package ru.lorveren.interfaces.adstate

interface NoBannerAdMeta : AdMeta

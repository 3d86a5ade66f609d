/*
 * Empty marker interface that NoBannerAdMeta and VastAdMeta build on.
 */
package ru.lorveren.interfaces.adstate

interface AdMeta

/*
 * AdMeta carrying one mutable flag, isExclusive, given at construction.
 */
package ru.lorveren.interfaces.adstate

class VastAdMeta (
        var isExclusive: Boolean
) : AdMeta

/*
 * Pairs a path with nested Params, whose id, direction, limit and offset are all kept as strings,
 * not numbers.
 */
package com.elbenia.ctc.domain.models.v2.common

data class LentaMore(
    val path: String,
    val params: Params
) {
    data class Params(
        val id: String,
        val direction: String,
        val limit: String,
        val offset: String
    )
}

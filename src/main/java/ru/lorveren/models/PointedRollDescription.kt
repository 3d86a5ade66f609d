/*
 * Groups placed rolls with a count limit, which defaults to Int.MAX_VALUE and is only stored here.
 */
package ru.lorveren.models

class PointedRollDescription(
    val rollData: List<PointedRoll> = listOf(),
    val limit: Int = Int.MAX_VALUE
) {

    override fun toString(): String = """
        |limit: $limit
        |size: ${rollData.size}, rollData: 
        |$rollData
        """.trimMargin().prependIndent()

}

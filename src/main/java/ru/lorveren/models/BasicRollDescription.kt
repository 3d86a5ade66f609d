/*
 * Pairs a BasicRoll with a limit that defaults to Int.MAX_VALUE.
 */
package ru.lorveren.models

class BasicRollDescription(
        val rollData: BasicRoll,
        val limit: Int = Int.MAX_VALUE
) {
    /**
     * Prints limit and the nested roll text, indented four more spaces.
     */
    override fun toString(): String {
        return  """
            |limit: $limit
            |rollData: 
            |$rollData
            """.trimMargin().prependIndent()
    }
}

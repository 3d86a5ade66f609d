/*
 * Holds one ad URL with its item type. The url can be reassigned, and the type may be null.
 */
package ru.lorveren.models

class RollURLItem(
    var url: String,
    val type: RollItemType?
) {
    override fun toString(): String = """
            |RollURLItem:
            |   url: $url
            |   type: $type
            """.trimMargin().prependIndent().prependIndent()
}

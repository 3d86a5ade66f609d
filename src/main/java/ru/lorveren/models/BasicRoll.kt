/*
 * Holds a roll's URL items and an optional promo URL.
 */
package ru.lorveren.models

class BasicRoll (
    val urls: List<RollURLItem> = listOf(),
    val promoUrl: String? = null
) {
    /**
     * Two default prependIndent calls add eight spaces so this nests under BasicRollDescription's
     * text.
     */
    override fun toString(): String {
        return """
            |BasicRoll:
            |  size: ${urls.size},
            |  urls :  $urls 
            |  promoUrl: $promoUrl
            """.trimMargin().prependIndent().prependIndent()
    }
}

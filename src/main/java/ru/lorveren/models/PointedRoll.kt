package ru.lorveren.models

class PointedRoll(
    private val urls: List<RollURLItem> = listOf(),
    val promoUrl: String? = null,
    val point: Double = 0.0,
    private val placeholders: Map<String, String> = mapOf()
) {

    // Substitutes each $$$key$$$ placeholder in the urls with its value
    val preparedUrls: List<RollURLItem> by lazy {
        // Entries are applied in map order, so a value containing another $$$key$$$ is replaced
        // only if that key comes later.
        urls.map { roll ->
            val replacedUrl: String = placeholders.entries.fold(roll.url) { url: String, (key, value) ->
                val keyForRep = "\$\$\$$key\$\$\$"
                // Only the first occurrence of each placeholder is replaced, case-insensitively;
                // later repeats of the same key stay in the url.
                url.replaceFirst(keyForRep, value, ignoreCase = true)
            }
            RollURLItem(replacedUrl, roll.type)
        }
    }

    /**
     * trimMargin strips up to the pipe, and each prependIndent adds four spaces, giving eight in
     * total.
     */
    override fun toString(): String = """
            |PointedRoll:
            |   point: $point
            |   placeholders: $placeholders, 
            |   urls : size = ${urls.size}, $urls,
            |   promoUrl: $promoUrl
            """.trimMargin().prependIndent().prependIndent()

}

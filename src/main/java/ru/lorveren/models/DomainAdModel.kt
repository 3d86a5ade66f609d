/*
 * Holds the domain-level description of each ad roll, with midRoll and sponsorRoll as
 * PointedRollDescription and the rest as BasicRollDescription; it carries no bumper ad.
 */
package ru.lorveren.models

class DomainAdModel(
    val preRoll: BasicRollDescription,
    val midRoll: PointedRollDescription,
    val prePauseRoll: BasicRollDescription,
    val pauseBanner: BasicRollDescription,
    val pauseRoll: BasicRollDescription,
    val postRoll: BasicRollDescription,

    val sponsorRoll: PointedRollDescription
) {

    /**
     * Only trimMargin runs here; each nested description supplies its own indentation.
     */
    override fun toString(): String {
        return """
            |DomainAdModel:
            |preRoll:
            |$preRoll
            |midRoll:
            |$midRoll
            |prePauseRoll:
            |$prePauseRoll
            |pauseBanner:
            |$pauseBanner
            |pauseRoll:
            |$pauseRoll
            |postRoll:
            |$postRoll
            |sponsorRoll:
            |$sponsorRoll
        """.trimMargin()
    }
}

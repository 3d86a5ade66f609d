/*
 * Builds an Ad from a VAST Wrapper or InLine DOM node through relative XPath queries. The query
 * collects impression URLs, error texts, creatives and extensions. create chooses the subtype from
 * the node's children and prefers Wrapper when both exist. plusAssign merges a Wrapper's tracking
 * data into this ad. It folds the wrapper's first linear creative into each linear creative of
 * this ad and records the wrapper's tag URI.
 */
package ru.lorveren.models

import java.util.UUID

import org.w3c.dom.Node

import ru.lorveren.extensions.atXPath
import ru.lorveren.extensions.text
import ru.lorveren.extensions.xpath

abstract class Ad(node: Node) {

    /**
     * The id attribute is read from the parent Ad element of this node.
     */
    val ID: String? = node.atXPath("../@id")?.text
    val impression = mutableListOf<String>()
    /**
     * Entries stay null when an element has no text, unlike impressions.
     */
    val errors = mutableListOf<String?>()
    val creatives = node.xpath("Creatives/Creative").map { Creative.create(it) }
    val extensions = mutableListOf<Extension>()
    var uuid: String = UUID.randomUUID().toString()
    val unwrappedLinks = mutableListOf<String>()

    init {
        // Impressions that are missing, empty or whitespace-only after trimming are dropped.
        impression.addAll(node.xpath("Impression").mapNotNull { it.text?.trim()?.takeIf { !it.isBlank() } })
        errors.addAll(node.xpath("NoBannerError").map { it.text?.trim() })
        extensions.addAll(node.xpath("Extensions/Extension").mapNotNull { Extension.create(it) })
    }

    operator fun plusAssign(ad: Wrapper) {
        impression.addAll(ad.impression)
        errors.addAll(ad.errors)
        extensions.addAll(ad.extensions)
        creatives.filterIsInstance<Creative.Linear>().forEach { creative ->
            ad.creatives.filterIsInstance<Creative.Linear>().firstOrNull()?.let{ adCrea -> creative += adCrea }
        }
        unwrappedLinks.add(ad.referenceUri)
        // After the merge this ad takes the wrapper's uuid, so both share one identifier.
        uuid = ad.uuid
    }

    class Wrapper(node: Node) : Ad(node) {

        /**
         * Throws NullPointerException when VASTAdTagURI is absent or has no text.
         */
        val referenceUri: String = node.atXPath("VASTAdTagURI")?.text!!
    }

    class InLine(node: Node) : Ad(node) {

        val adTitle: String? = node.atXPath("AdTitle")?.text
        val description: String? = node.atXPath("Description")?.text
    }

    companion object {

        fun create(node: Node): Ad? {
            val wrapperNode: Node? = node.atXPath("Wrapper")
            val inlineNode: Node? = node.atXPath("InLine")
            return when {
                wrapperNode != null -> Wrapper(wrapperNode)
                inlineNode != null -> InLine(inlineNode)
                else -> null
            }
        }
    }
}

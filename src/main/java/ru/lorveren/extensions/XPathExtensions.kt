package ru.lorveren.extensions

import javax.xml.xpath.XPathConstants
import javax.xml.xpath.XPathFactory
import org.w3c.dom.Node
import org.w3c.dom.NodeList

/**
 * XPath lookups on a DOM node. An XPath object is not thread-safe, so each lookup makes its own.
 */
fun Node.atXPath(path: String): Node? =
    XPathFactory.newInstance().newXPath().evaluate(path, this, XPathConstants.NODE) as Node?

fun Node.xpath(path: String): List<Node> {
    // An expression that selects nothing gives an empty list; one whose result is not a node-set
    // throws.
    val nodes = XPathFactory.newInstance().newXPath().evaluate(path, this, XPathConstants.NODESET) as NodeList
    return (0 until nodes.length).map { nodes.item(it) }
}

/**
 * Without the JvmName this would clash on the JVM with the extension above, since both compile to
 * a static method taking (Node, String).
 */
@JvmName("atXPathOf")
fun atXPath(node: Node, path: String): Node? = node.atXPath(path)

@JvmName("xpathOf")
fun xpath(node: Node, path: String): List<Node> = node.xpath(path)

/**
 * The text of an element (with its children's) or the value of an attribute.
 */
val Node.text: String?
    get() = textContent

fun Node.text(): String? = textContent

/**
 * Null when the text is no number.
 */
fun Node.getNumber(): Double? = textContent?.trim()?.toDoubleOrNull()

/**
 * "true" and "1" are true, "false" and "0" false, in any case; anything else is null.
 */
fun Node.getBool(): Boolean? = when (textContent?.trim()?.lowercase()) {
    "true", "1" -> true
    "false", "0" -> false
    else -> null
}

package com.elbenia.ctc.analytics

/**
 * An event that is also sent to Mindbox; the Box interfaces tell which Mindbox request it makes.
 */
interface IMindboxEvent

/**
 * The id of the product (project or track) that the request is about.
 */
interface BoxIds {
    val id: String
}

/**
 * Both product request kinds extend this, so one check tells whether an event has a product id.
 */
interface BoxProduct : BoxIds

/**
 * A product page was viewed.
 */
interface BoxViewProductRequest : BoxProduct

/**
 * A product of a list was played.
 */
interface BoxProductListItemRequest : BoxProduct

/*
 * Widget model for a button with an optional linked image, extra text, click pixel and project id.
 */
package com.elbenia.ctc.domain.models.v2.widgets

data class SpecialButton(
        val linkWithImage: LinkWithImage?,
        val more: String? = null,
        val pixelOnClick: String? = null,
        val projectId: Long? = null
) : Widget {

    companion object {
        const val Type = "special-button-mobile"
    }
}

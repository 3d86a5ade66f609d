package ru.lorveren.models

import android.net.Uri
import java.util.Locale
import org.w3c.dom.Node
import ru.lorveren.extensions.text

/**
 * Built from one click node; construction fails if the node text is null or the name maps to no
 * ClickType.
 */
class VideoClick(node: Node) {
    val clickUrl: Uri
    val type: ClickType

    enum class ClickType {
        through,
        tracking,
        custom
    }

    init {
        // Trimmed so surrounding whitespace in the node text does not end up in the URI.
        clickUrl = Uri.parse(node.text()?.trim())
        // Node names like "ClickThrough" map to the lowercase enum entry without the "Click" part
        type = ClickType.valueOf(node.nodeName.replace("Click", "").lowercase(Locale.getDefault()))
    }
}

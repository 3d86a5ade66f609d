package com.elbenia.ctc.tools.player

/**
 * A screen that owns a RotationController; uniqueName keys its controller.
 */
interface RotationScreen {
    /**
     * It is the controller's key, so screens alive together need different names.
     */
    val uniqueName: String
}

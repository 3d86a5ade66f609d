package com.elbenia.ctc.navigation

import android.os.Bundle

/**
 * History of the bottom navigation stacks in the order they were last visited. The feed stack (0)
 * is the first host; visiting a stack moves it to the top, and leaving one goes back to the stack
 * visited before it. The history is kept in the saved state.
 */
class StackVisitor(savedInstanceState: Bundle?) {

    /**
     * A restored history replaces the default; a fresh start knows only the feed stack.
     */
    private val history: MutableList<Int> =
        savedInstanceState?.getIntArray(KEY_HISTORY)?.toMutableList() ?: mutableListOf(0)

    fun visit(index: Int) {
        // Removes by value, so visiting 2 with history [0, 2, 1] gives [0, 1, 2].
        history.remove(index)
        history.add(index)
    }

    /**
     * Drops the stack from the history; false when no other stack is left to go back to, so the
     * caller lets the activity finish.
     */
    fun leave(index: Int): Boolean {
        // With history [1], leaving 1 fails and keeps it, so currentHost is not left with an empty
        // list.
        if (history.none { it != index }) return false
        history.remove(index)
        return true
    }

    fun currentHost(): Int = history.last()

    fun saveState(bundle: Bundle): Bundle = bundle.apply { putIntArray(KEY_HISTORY, history.toIntArray()) }

    private companion object {
        const val KEY_HISTORY = "StackVisitor.history"
    }
}

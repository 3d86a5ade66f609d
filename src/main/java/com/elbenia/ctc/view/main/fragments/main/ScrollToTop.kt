package com.elbenia.ctc.view.main.fragments.main

import androidx.recyclerview.widget.RecyclerView

/**
 * Scrolls a list that is away from its top back to the first item; false when it is at the top.
 */
fun scrollToTopIfPossible(recyclerView: RecyclerView): Boolean {
    // This is false at the top, and also when the list never scrolls at all.
    if (!recyclerView.canScrollVertically(-1)) return false
    recyclerView.smoothScrollToPosition(0)
    return true
}

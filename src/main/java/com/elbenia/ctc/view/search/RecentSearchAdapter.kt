/*
 * Lists recent search strings through the shared BaseAdapter. createView inflates one item binding
 * per row, the lambda wraps it in a RecentSearchViewHolder, and a click passes the string to
 * itemClickListener.
 */
package com.elbenia.ctc.view.search

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.elbenia.ctc.app.databinding.ItemRecentSearchBinding
import com.elbenia.ctc.view.common.BaseAdapter

/**
 * The recent searches, newest first; a click gives the query back.
 */
class RecentSearchAdapter(itemClickListener: (String) -> Unit) : BaseAdapter<String>(
    { RecentSearchViewHolder(it as ItemRecentSearchBinding) },
    null,
    itemClickListener
) {
    // attachToRoot is false, because the RecyclerView attaches each row itself.
    override fun createView(parent: ViewGroup): ViewBinding =
        ItemRecentSearchBinding.inflate(LayoutInflater.from(parent.context), parent, false)
}

/*
 * Shows one recent search string in a row and passes that same string to the click listener on
 * tap; the Glide manager is ignored.
 */
package com.elbenia.ctc.view.search

import com.bumptech.glide.RequestManager
import com.elbenia.ctc.app.databinding.ItemRecentSearchBinding
import com.elbenia.ctc.view.common.BaseViewHolder

class RecentSearchViewHolder(private val binding: ItemRecentSearchBinding) :
    BaseViewHolder<String>(binding) {

    override fun getBinding(): ItemRecentSearchBinding {
        return binding
    }

    override fun bind(
        data: String,
        glide: RequestManager?,
        onClickListener: (String) -> Unit
    ) {
        binding.tv.text = data
        binding.root.setOnClickListener { onClickListener.invoke(data) }
    }
}

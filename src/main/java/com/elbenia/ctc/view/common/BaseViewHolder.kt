package com.elbenia.ctc.view.common

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.bumptech.glide.RequestManager

/**
 * Holder over a view binding that binds one item of type T, with the adapter's Glide and click
 * listener.
 */
abstract class BaseViewHolder<T>(binding: ViewBinding) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Lets subclasses return their own binding type for the same root view.
     */
    abstract fun getBinding(): ViewBinding

    abstract fun bind(data: T, glide: RequestManager?, onClickListener: (T) -> Unit)
}

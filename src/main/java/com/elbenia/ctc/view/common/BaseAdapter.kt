package com.elbenia.ctc.view.common

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.bumptech.glide.RequestManager

/**
 * List adapter of one item kind: createView inflates the item's binding, holderFactory wraps it,
 * and each holder binds its item with the given Glide (null loads no images) and click listener.
 */
abstract class BaseAdapter<T>(
    private val holderFactory: (ViewBinding) -> BaseViewHolder<T>,
    private val glide: RequestManager?,
    private val itemClickListener: (T) -> Unit
) : RecyclerView.Adapter<BaseViewHolder<T>>() {

    private var items: List<T> = emptyList()

    abstract fun createView(parent: ViewGroup): ViewBinding

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<T> =
        holderFactory(createView(parent))

    override fun onBindViewHolder(holder: BaseViewHolder<T>, position: Int) {
        // position must be below items.size, which holds while the last showList was followed by
        // its notify.
        holder.bind(items[position], glide, itemClickListener)
    }

    override fun getItemCount(): Int = items.size

    /**
     * Replaces the whole list; the adapter keeps its own copy.
     */
    fun showList(list: List<T>) {
        // A copy, so later changes to a mutable list passed in can't reach the adapter without a
        // notify.
        items = list.toList()
        // Redraws every row; no diff is made.
        notifyDataSetChanged()
    }
}

/*
 * Turns a list of feed posts into RecyclerView rows, choosing for each position between a
 * single-image row, a slider row and a trailing progress row. setLentaItems replaces the whole
 * snapshot and redraws. getItemViewType and onCreateViewHolder agree on the three type constants,
 * and onBindViewHolder binds only the two post holders. Both post holders fill their header
 * through bindTopBar. The slider's pages come from an inner PagerAdapter that inflates one page
 * per content item. All images load through the one Glide request manager passed in.
 */
package com.elbenia.ctc.view.main.fragments.main.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.RequestManager
import com.elbenia.ctc.app.R
import com.elbenia.ctc.app.databinding.ItemLentaSingleImageBinding
import com.elbenia.ctc.app.databinding.ItemLentaSliderBinding
import com.elbenia.ctc.app.databinding.ItemLentaSliderImageBinding
import com.elbenia.ctc.app.databinding.LentaTopBarBinding
import com.elbenia.ctc.app.databinding.WidgetProgressBinding
import com.elbenia.ctc.domain.models.v2.widgets.LentaItemContentModel
import com.elbenia.ctc.domain.models.v2.widgets.LentaItemModel
import com.elbenia.ctc.utils.formatDateTime
import com.elbenia.ctc.utils.loadImgModel
import com.elbenia.ctc.utils.setTextAndVisibility
import org.threeten.bp.ZonedDateTime

/**
 * The posts of a feed: a post with one content item shows it as a single image, a post with
 * several as a slider; while more pages may come, a progress row ends the list. Content clicks
 * report the post's position in the feed.
 */
class NewLentaAdapter(
    private val glide: RequestManager,
    private val onFavoriteClick: (LentaItemModel) -> Unit,
    private val onLentaProjectImageClick: (LentaItemModel) -> Unit,
    private val onContentItemClick: (Int, LentaItemContentModel) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * A listener with the same three events as the constructor lambdas, except that its content
     * click carries no position.
     */
    interface NewLentaClickListener {
        fun onFavoriteClick(item: LentaItemModel)
        fun onContentItemClick(item: LentaItemContentModel)
        fun onLentaProjectImageClick(item: LentaItemModel)
    }

    /**
     * View type ids returned by getItemViewType and switched on in onCreateViewHolder; any value
     * other than the first two gets the progress holder.
     */
    companion object {
        const val ITEM_TYPE_SINGLE_IMAGE = 0
        const val ITEM_TYPE_SLIDER = 1
        const val ITEM_TYPE_PROGRESS = 2
    }

    /**
     * Private copy of the posts last passed to setLentaItems; positions below its size are posts,
     * and the position equal to its size is the progress row when hasMore is true.
     */
    private var items: List<LentaItemModel> = emptyList()
    private var hasMore = false

    /**
     * toList copies the list, so later changes to the caller's list are not seen without another
     * call. notifyDataSetChanged rebinds every visible row, with no diffing.
     */
    fun setLentaItems(items: List<LentaItemModel>, hasMore: Boolean) {
        this.items = items.toList()
        this.hasMore = hasMore
        notifyDataSetChanged()
    }

    /**
     * The post at the position, or null for the progress row.
     */
    fun getItem(position: Int): LentaItemModel? = items.getOrNull(position)

    /**
     * Marks the post as reported seen.
     */
    fun selectVisibleContent(position: Int) {
        // toList copies only the list, so the flag is set on the model object the caller passed
        // in. The progress row's position, or any out-of-range one, does nothing.
        getItem(position)?.isVisible = true
    }

    /**
     * One extra row for the progress indicator; e.g. 10 posts with hasMore give 11 rows, the
     * progress row at position 10.
     */
    override fun getItemCount() = items.size + if (hasMore) 1 else 0

    /**
     * A post with two or more contents is a slider. One with a single content item, or none, uses
     * the single-image layout, which then falls back to the post's own image.
     */
    override fun getItemViewType(position: Int) = when {
        position >= items.size -> ITEM_TYPE_PROGRESS
        items[position].contents.size > 1 -> ITEM_TYPE_SLIDER
        else -> ITEM_TYPE_SINGLE_IMAGE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // The progress row is a plain anonymous holder with no binding, so onBindViewHolder leaves
        // it as inflated.
        return when (viewType) {
            ITEM_TYPE_SINGLE_IMAGE -> SingleImageVH(ItemLentaSingleImageBinding.inflate(inflater, parent, false))
            ITEM_TYPE_SLIDER -> SliderVH(ItemLentaSliderBinding.inflate(inflater, parent, false))
            else -> object : RecyclerView.ViewHolder(WidgetProgressBinding.inflate(inflater, parent, false).root) {}
        }
    }

    /**
     * The holder's class, not the view type, picks the bind; progress holders match neither branch
     * and are skipped.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is SingleImageVH -> holder.bind(items[position])
            is SliderVH -> holder.bind(items[position])
        }
    }

    /**
     * Listeners are set again on every bind, so a recycled header always reports the post it now
     * shows. A missing publishTime, or one ZonedDateTime cannot parse, becomes null through
     * runCatching instead of throwing.
     */
    private fun bindTopBar(topBar: LentaTopBarBinding, item: LentaItemModel) = with(topBar) {
        glide.loadImgModel(item.imageModel).into(projectImg)
        projectTitle.text = item.projectTitle
        title.setTextAndVisibility(item.title)
        publishedTime.setTextAndVisibility(item.publishTime?.let { time ->
            runCatching { formatDateTime(root.context, ZonedDateTime.parse(time)) }.getOrNull()
        })
        // The icon reflects isFavorite at bind time; a change shows only after the row is bound
        // again.
        ivSaveFavoriteProject.setImageResource(
            if (item.isFavorite) R.drawable.ic_favorite_selected_black else R.drawable.ic_favorite_deselected_black
        )
        ivSaveFavoriteProject.setOnClickListener { onFavoriteClick(item) }
        projectImg.setOnClickListener { onLentaProjectImageClick(item) }
        projectTitle.setOnClickListener { onLentaProjectImageClick(item) }
    }

    inner class SingleImageVH(private val binding: ItemLentaSingleImageBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Shows the first content item, or the post's own image when there is none; with no
         * content, tapping the row does nothing.
         */
        fun bind(item: LentaItemModel) = with(binding) {
            bindTopBar(lentaTopBar, item)
            itemLentaDescription.descriptionTv.setTextAndVisibility(item.description)
            val content = item.contents.firstOrNull()
            val size = content?.imageModel?.images?.firstOrNull()
            // Size hint from the content's first image; both values are null when any link in that
            // chain is missing.
            singleImage.setRequiredDimensions(size?.width, size?.height)
            glide.loadImgModel(content?.imageModel ?: item.imageModel).into(singleImage)
            videoName.setTextAndVisibility(content?.trackTitle)
            playImg.visibility = if (content?.trackId != null) View.VISIBLE else View.GONE
            root.setOnClickListener {
                // bindingAdapterPosition is read at click time, so it is the post's current
                // position even if rows moved after the bind; it is RecyclerView.NO_POSITION while
                // the holder is being removed.
                content?.let { onContentItemClick(bindingAdapterPosition, it) }
            }
        }
    }

    inner class SliderVH(private val binding: ItemLentaSliderBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * A new pager adapter is set on every bind, so a recycled slider starts from the pages of
         * the post it now shows.
         */
        fun bind(item: LentaItemModel) = with(binding) {
            bindTopBar(lentaTopBar, item)
            itemLentaDescription.descriptionTv.setTextAndVisibility(item.description)
            // first() cannot throw here because getItemViewType gives this layout only to posts
            // with two or more contents; the first item's first image sizes the whole pager.
            val size = item.contents.first().imageModel.images.firstOrNull()
            vpSlider.setRequiredDimensions(size?.width, size?.height)
            vpSlider.adapter = SliderAdapter(item.contents) { onContentItemClick(bindingAdapterPosition, it) }
        }
    }

    /**
     * Creates each page view only when the pager asks for it, and uses the view itself as that
     * page's key object.
     */
    private inner class SliderAdapter(
        private val contents: List<LentaItemContentModel>,
        private val onClick: (LentaItemContentModel) -> Unit
    ) : PagerAdapter() {

        override fun getCount() = contents.size

        /**
         * The key object is the root view that instantiateItem returned, so identity comparison is
         * enough.
         */
        override fun isViewFromObject(view: View, obj: Any) = view == obj

        /**
         * Inflates without attaching, fills the page, then adds it to the container itself and
         * returns the root as the key. When trackDescription is null, the content's own
         * description is shown instead.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val content = contents[position]
            val page = ItemLentaSliderImageBinding.inflate(LayoutInflater.from(container.context), container, false)
            glide.loadImgModel(content.imageModel).into(page.image)
            page.videoTitle.setTextAndVisibility(content.trackTitle)
            page.videoDescription.setTextAndVisibility(content.trackDescription ?: content.description)
            page.playImg.visibility = if (content.trackId != null) View.VISIBLE else View.GONE
            page.root.setOnClickListener { onClick(content) }
            container.addView(page.root)
            return page.root
        }

        /**
         * Removes the root view that instantiateItem returned as the key for this position.
         */
        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            container.removeView(obj as View)
        }
    }
}

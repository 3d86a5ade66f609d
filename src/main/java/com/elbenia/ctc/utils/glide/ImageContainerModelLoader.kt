package com.elbenia.ctc.utils.glide

import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.bumptech.glide.load.model.stream.BaseGlideUrlLoader
import com.bumptech.glide.request.target.Target
import com.elbenia.ctc.domain.models.v2.widgets.ImageContainerModel
import java.io.InputStream

/**
 * Loads an [ImageContainerModel] from the URL of its image that best fits the target: the smallest
 * one that covers the target's width and height, else the largest one.
 */
class ImageContainerModelLoader(urlLoader: ModelLoader<GlideUrl, InputStream>) : BaseGlideUrlLoader<ImageContainerModel>(urlLoader) {

    /**
     * A model without images is not handled here, so getUrl never calls last() on an empty list.
     */
    override fun handles(model: ImageContainerModel) = model.images.isNotEmpty()

    override fun getUrl(model: ImageContainerModel, width: Int, height: Int, options: Options): String {
        // Areas are compared as Long, so large dimensions cannot overflow Int.
        val bySize = model.images.sortedBy { it.width.toLong() * it.height }
        // A target of the original size takes the largest.
        val covering = bySize.firstOrNull { width != Target.SIZE_ORIGINAL && it.width >= width && it.height >= height }
        // With images 320x180, 640x360 and 1280x720, a 600x300 target gets 640x360 and a 2000x1000
        // target gets 1280x720.
        return (covering ?: bySize.last()).url
    }

    class Factory : ModelLoaderFactory<ImageContainerModel, InputStream> {
        override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<ImageContainerModel, InputStream> =
            ImageContainerModelLoader(multiFactory.build(GlideUrl::class.java, InputStream::class.java))

        /**
         * Holds nothing that needs releasing.
         */
        override fun teardown() {}
    }
}

package com.elbenia.ctc.utils.glide

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.module.AppGlideModule
import com.elbenia.ctc.domain.models.v2.widgets.ImageContainerModel
import java.io.InputStream

/**
 * The app's Glide module: it teaches Glide to load an [ImageContainerModel] (see
 * [ImageContainerModelLoader]). Glide finds it through com.bumptech.glide.GeneratedAppGlideModuleImpl,
 * and its request managers are [GlideRequests].
 */
@GlideModule
class CtcAppGlideModule : AppGlideModule() {

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        // Prepended, so this loader is tried before any other loader for the same model type.
        registry.prepend(ImageContainerModel::class.java, InputStream::class.java, ImageContainerModelLoader.Factory())
    }
}

/*
 * Stores an ImageContainerModel in SharedPreferences as a property delegate, using a count plus
 * one url, width and height key per index. Reading rebuilds the list from index 0 up to the stored
 * count. Writing either removes the indexed keys or writes every image and then the new count. The
 * image keys go through one editor, while the count goes through the intPreference delegate.
 */
package com.elbenia.ctc.data.db

import android.content.SharedPreferences
import com.elbenia.ctc.domain.models.v2.widgets.ImageContainerModel
import com.elbenia.ctc.domain.models.v2.widgets.ImageUrlWithSizeModel
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class ImageContainerPrefProperty(private val preferences: SharedPreferences) : ReadWriteProperty<Any?, ImageContainerModel> {

    companion object {
        /**
         * Key for the number of stored images; the indexed keys are only read below this count.
         */
        const val IMG_COUNT = "imgCount"

        // Each image is stored under its own indexed keys
        const val IMG_URL = "imgUrl"
        const val IMG_HEIGHT = "imgH"
        const val IMG_WIDTH = "imgW"
    }

    private val countPreference = intPreference(preferences, IMG_COUNT)

    override fun getValue(thisRef: Any?, property: KProperty<*>): ImageContainerModel {
        val imagesList = mutableListOf<ImageUrlWithSizeModel>()
        // A missing count reads as zero, so the result is an empty container.
        val count = imgCount ?: 0
        for (i in 0 until count) {
            // The non-null default makes the assertion hold when a url key is absent; a missing
            // width or height reads as 0.
            val url = preferences.getString(IMG_URL + i, "")!!
            val width = preferences.getInt(IMG_WIDTH + i, 0)
            val height = preferences.getInt(IMG_HEIGHT + i, 0)

            imagesList.add(ImageUrlWithSizeModel(url, width, height))
        }

        val container = ImageContainerModel(imagesList)
        return container
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: ImageContainerModel) {
        val edit = preferences.edit()

        if (value.images.isEmpty()) {
            val count = imgCount ?: 0
            // The inclusive range covers indices 0 through count, so a count of 2 removes indices
            // 0, 1 and 2.
            for (i in 0..count) {
                edit.remove(IMG_URL + i, IMG_WIDTH + i, IMG_HEIGHT + i)
            }
            imgCount = null
        } else {
            // Writing a shorter list leaves older higher-index keys in place. After 3 images and
            // then 1, indices 1 and 2 remain, but the count of 1 hides them from reads.
            value.images.forEachIndexed { index, item ->
                edit.putString(IMG_URL + index, item.url)
                edit.putInt(IMG_WIDTH + index, item.width)
                edit.putInt(IMG_HEIGHT + index, item.height)
            }
            imgCount = value.images.size
        }

        edit.apply()
    }

    /**
     * The delegate refers to countPreference, which is initialized above because property
     * initializers run in declaration order.
     */
    private var imgCount by countPreference

}

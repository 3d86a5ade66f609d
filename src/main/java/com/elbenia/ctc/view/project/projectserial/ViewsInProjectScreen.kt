/*
 * Declares the views that the shared project-page code needs, so each page can pass its own
 * binding's views through one interface. The film page implements it with getters that read its
 * binding on each access, so those views are valid only while that binding exists.
 */
package com.elbenia.ctc.view.project.projectserial

import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.elbenia.ctc.view.TopCropImageView
import com.google.android.material.appbar.AppBarLayout

/**
 * The views that every project page has, whatever its binding, for the common part of the page.
 */
interface ViewsInProjectScreen {
    val specBlockWebView: WebView
    val adBanner: FrameLayout
    val fakeProjectTitle: TextView
    /**
     * Typed as the app's TopCropImageView, unlike image and image2, which are plain ImageViews.
     */
    val imageBackground: TopCropImageView
    val image2: ImageView
    val image: ImageView
    val projectDescription: TextView
    val appBarLayout: AppBarLayout
    val projectInfo: TextView
    val progressView: ProgressBar
    val projectTitle: TextView
    val toolbarTitle: TextView
    val recommendationsRV: RecyclerView
    val toolbar: Toolbar
}

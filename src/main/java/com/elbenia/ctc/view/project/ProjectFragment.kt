/*
 * Subclasses supply the presenter, binding and view set, then call initCommonUi once the project's
 * data is known. initCommonUi wires the toolbar and favourite item, the recommendations, the HTML
 * special block, the ad banner and the header images. It then measures two title places and moves
 * the title between them as the app bar collapses. measureTitles writes the position fields and
 * moveTitle reads them on each offset change, so moveTitle places the title right only after a
 * measurement. The presenter is handed this fragment in onCreate and is called for favourites,
 * sign-in and billing.
 */
package com.elbenia.ctc.view.project

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.elbenia.ctc.app.R
import com.elbenia.ctc.app.databinding.WidgetWatchAnotherBinding
import com.elbenia.ctc.domain.models.v2.widgets.ImageContainerModel
import com.elbenia.ctc.domain.models.v2.widgets.ProjectUrlWithImageModel
import com.elbenia.ctc.utils.StatusBarColor
import com.elbenia.ctc.utils.glide.AlphaTransformation
import com.elbenia.ctc.utils.glide.BlurTransformation
import com.elbenia.ctc.utils.glide.CropTransformation
import com.elbenia.ctc.utils.loadImgModel
import com.elbenia.ctc.utils.setStatusBarColor
import com.elbenia.ctc.view.HorizontalRvItemDecoration
import com.elbenia.ctc.view.common.BaseAdapter
import com.elbenia.ctc.view.main.ProjectClickListener
import com.elbenia.ctc.view.player.fragment.AdBannerHelper
import com.elbenia.ctc.view.player.fragment.AdListener
import com.elbenia.ctc.view.player.fragment.VideoFragment
import com.elbenia.ctc.view.project.projectserial.ViewsInProjectScreen
import com.google.android.material.appbar.AppBarLayout
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * What the serial and film pages share: toolbar with the favourite toggle, header with the title
 * that moves into the toolbar as the bar collapses, special block, banner, recommendations, and
 * the player they open over themselves.
 */
abstract class ProjectFragment : Fragment(), ProjectClickListener, AdListener {
    /**
     * Read already in onCreate, so a subclass's override must be usable from then on.
     */
    abstract val presenter: BaseProjectPresenter

    abstract val binding: ViewBinding

    abstract val viewsInProject: ViewsInProjectScreen

    // Expanded position and size of the project title, and the collapsed ones of the toolbar title
    private var titleX = 0f
    /**
     * These stay zero until measureTitles runs, so before that moveTitle puts the title at its
     * parent's origin with no size.
     */
    private var titleY = 0f
    private var titleWidth = 0
    private var titleHeight = 0
    private var toolbarTitleX = 0f
    private var toolbarTitleY = 0f
    private var toolbarTitleWidth = 0
    private var toolbarTitleHeight = 0

    /**
     * Kept for the fragment's whole life and only cancelled with each view, so a recreated view
     * asks the same helper for a new banner.
     */
    private val adBannerHelper = AdBannerHelper()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter.onCreate(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireActivity().setStatusBarColor(StatusBarColor.TRANSPARENT)
        // The sign-in screen reports through the parent's fragment manager; a purchase follows it.
        parentFragment?.setFragmentResultListener("authSuccess") { _, _ ->
            presenter.onAuthSuccess()
        }
        // Collected in the view's lifecycle scope, so collection stops when the view is destroyed
        // and starts again with the next view; null values carry no error and are skipped.
        presenter.billingUnavailableState
            .filterNotNull()
            .onEach {
                Toast.makeText(requireContext(), R.string.billing_unavailable_error, Toast.LENGTH_LONG).show()
                // Reported after the toast is shown, which lets the presenter clear the value that
                // triggered it.
                presenter.consumeBillingUnavailableError()
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The helper was given lambdas that read this view's banner and activity, so its work is
        // stopped together with the view.
        adBannerHelper.cancel()
    }

    /**
     * Called back as the AdListener given to showAdBanner: the slot leaves the layout when no
     * banner comes and shows once an MRAID ad succeeds.
     */
    override fun adNoBanner() {
        viewsInProject.adBanner.visibility = View.GONE
    }

    override fun adMraidSuccess() {
        viewsInProject.adBanner.visibility = View.VISIBLE
    }

    private fun setupToolbar(
        projectId: Long,
        thumbnail: ImageContainerModel,
        projectPageUrl: String?,
        projectName: String,
        isFavorite: Boolean
    ) {
        // The presenter learns the starting favourite state and project before any tap on the item
        // can reach it.
        presenter.init(isFavorite, projectId)
        viewsInProject.toolbar.apply {
            // initUI may run again for the same view, so the menu is inflated only once.
            if (menu.findItem(R.id.item_favorite) == null) inflateMenu(R.menu.menu_project)
            setNavigationIcon(R.drawable.ic_arrow_back_white_24)
            setNavigationOnClickListener { activity?.onBackPressed() }
            // Set on every call, so the listener holds this call's project values; the item exists
            // here because the menu was inflated just above or on an earlier call.
            menu.findItem(R.id.item_favorite).setOnMenuItemClickListener {
                presenter.onFavoriteClick(projectId, thumbnail, projectPageUrl, projectName)
                true
            }
        }
        setFavoriteStatus(isFavorite)
    }

    fun initCommonUi(
        projectName: String,
        description: String,
        genres: List<String>,
        year: Int,
        ageLimit: String,
        thumbnail: ImageContainerModel,
        trackPercentage: Int,
        recommendationsTitle: String,
        recommendations: List<ProjectUrlWithImageModel>,
        viewCount: String,
        projectId: Long,
        projectUrl: String?,
        isFavorite: Boolean,
        specialBlockContent: String?
    ) = with(viewsInProject) {
        setupToolbar(projectId, thumbnail, projectUrl, projectName, isFavorite)
        setupRecommendations(recommendations)

        // Without content the web view leaves the layout. With content it runs JavaScript and
        // loads the HTML with no base address, so relative links in it resolve against nothing.
        specBlockWebView.visibility = if (specialBlockContent == null) View.GONE else View.VISIBLE
        specialBlockContent?.let {
            specBlockWebView.webViewClient = WebViewClient()
            specBlockWebView.webChromeClient = WebChromeClient()
            specBlockWebView.settings.javaScriptEnabled = true
            specBlockWebView.loadDataWithBaseURL(null, it, "text/html", "UTF-8", null)
        }

        // viewCount is the screen's ad key; the banner view and activity are looked up when the
        // helper needs them.
        adBannerHelper.showAdBanner({ adBanner }, { activity }, viewCount, this@ProjectFragment, projectId.toString())

        // Both titles get the name: fakeProjectTitle only gives the measured header place, while
        // projectTitle is the view that moves.
        fakeProjectTitle.text = projectName
        projectTitle.text = projectName
        val root = binding.root
        // Measure now only if the root has a finished layout; otherwise wait for the next layout,
        // where the listener removes itself so it measures once.
        if (root.isLaidOut && !root.isLayoutRequested) {
            measureTitles()
        } else {
            root.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View, l: Int, t: Int, r: Int, b: Int, ol: Int, ot: Int, or: Int, ob: Int
                ) {
                    v.removeOnLayoutChangeListener(this)
                    measureTitles()
                }
            })
        }

        loadHeaderImages(thumbnail)

        projectDescription.text = description
        projectDescription.setOnClickListener {
            // Tapping switches between four lines and the whole text.
            projectDescription.maxLines = if (projectDescription.maxLines == 4) Int.MAX_VALUE else 4
        }
        // Genres, year and age limit in one comma-separated line: genres Drama and Comedy, 2019
        // and 16+ give "Drama, Comedy, 2019, 16+".
        projectInfo.text = (genres + listOf(year, ageLimit)).joinToString()
        // A zero or negative percentage hides the progress bar.
        progressView.visibility = if (trackPercentage > 0) View.VISIBLE else View.GONE
        progressView.progress = trackPercentage

        // The offset runs from 0 when expanded to minus the scroll range when collapsed, so the
        // fraction runs from 0 to -1: range 300 and offset -150 give -0.5. A bar with no scroll
        // range is skipped, since dividing by it gives no usable fraction.
        appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { bar, offset ->
            if (bar.totalScrollRange > 0) moveTitle(offset / bar.totalScrollRange.toFloat(), projectName)
        })
    }

    /**
     * The title's place in the header and the toolbar title's place, in the moving title's parent.
     */
    private fun measureTitles() = with(viewsInProject) {
        // The layout listener can fire after the fragment has lost its view; then no view is
        // touched.
        if (view == null) return@with
        // Window positions become offsets from projectTitle's parent, because a view's x and y are
        // relative to its parent.
        val parent = IntArray(2).also { (projectTitle.parent as View).getLocationInWindow(it) }
        val place = IntArray(2)
        fakeProjectTitle.getLocationInWindow(place)
        titleX = (place[0] - parent[0]).toFloat()
        titleY = (place[1] - parent[1]).toFloat()
        titleWidth = fakeProjectTitle.width
        titleHeight = fakeProjectTitle.height
        toolbarTitle.getLocationInWindow(place)
        toolbarTitleX = (place[0] - parent[0]).toFloat()
        toolbarTitleY = (place[1] - parent[1]).toFloat()
        toolbarTitleWidth = toolbarTitle.width
        toolbarTitleHeight = toolbarTitle.height
        // Starts the title at its header place with two lines, as for an expanded bar.
        moveTitle(0f, projectTitle.text.toString())
    }

    /**
     * Puts the title between its header place ([fraction] 0) and the toolbar (-1); a fully
     * collapsed bar hands the name over to the toolbar title.
     */
    private fun moveTitle(fraction: Float, projectName: String) = with(viewsInProject) {
        // A straight move between the two places: fraction 0 gives titleX and -1 gives
        // toolbarTitleX. With titleX 32, toolbarTitleX 72 and fraction -0.5 the result is 32 + (32
        // - 72) × (-0.5) = 52, and width and height follow the same rule, cut to whole pixels.
        projectTitle.x = titleX + (titleX - toolbarTitleX) * fraction
        projectTitle.y = titleY + (titleY - toolbarTitleY) * fraction
        val width = (titleWidth + (titleWidth - toolbarTitleWidth) * fraction).toInt()
        val height = (titleHeight + (titleHeight - toolbarTitleHeight) * fraction).toInt()
        projectTitle.layoutParams.let {
            // Assigned only on a change, since each assignment asks for a new layout.
            if (it.width != width || it.height != height) {
                it.width = width
                it.height = height
                projectTitle.layoutParams = it
            }
        }
        // Set only on a change too: the app bar reports its offset while it lays out.
        when (fraction) {
            // Only the exact ends are special: 0 gives the two-line header title, -1 hands the
            // name to the toolbar, and any fraction between shows a one-line moving title with the
            // toolbar title cleared.
            0f -> if (projectTitle.maxLines != 2) projectTitle.maxLines = 2
            -1f -> {
                if (toolbarTitle.text.toString() != projectName) toolbarTitle.text = projectName
                projectTitle.visibility = View.GONE
            }
            else -> {
                if (projectTitle.maxLines != 1) projectTitle.maxLines = 1
                if (!toolbarTitle.text.isNullOrEmpty()) toolbarTitle.text = null
                projectTitle.visibility = View.VISIBLE
            }
        }
    }

    /**
     * The thumbnail is loaded once, cropped, only to get its drawable. A faded copy of it then
     * goes into image, and a blurred copy into both image2 and imageBackground.
     */
    private fun loadHeaderImages(thumbnail: ImageContainerModel) = with(viewsInProject) {
        // The blurred copy under the header follows the background's vertical scale.
        imageBackground.matrixChangeListener = { scale ->
            image2.drawable?.let { drawable ->
                image2.imageMatrix = image2.imageMatrix.apply { setScale(image2.width / drawable.intrinsicWidth.toFloat(), scale) }
                // The blur fills image2's width and takes the background's vertical scale, and
                // invalidate redraws image2 with it; without a drawable there is nothing to scale.
                image2.invalidate()
            }
        }
        Glide.with(this@ProjectFragment)
            .loadImgModel(thumbnail)
            .transform(CropTransformation(0f))
            .into(object : CustomViewTarget<ImageView, Drawable>(image) {
                // The image view is filled by the loads started below, not by this target, so
                // clearing and failure leave it as it is.
                override fun onResourceCleared(placeholder: Drawable?) {}

                override fun onLoadFailed(errorDrawable: Drawable?) {}

                // Posted, as Glide starts no load inside its own callback.
                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                    // Runs later on the main thread, when the fragment may have lost its view or
                    // been detached; Glide.with on a fragment needs it attached.
                    image.post {
                        if (!isAdded || view == null) return@post
                        Glide.with(this@ProjectFragment).load(resource).transform(AlphaTransformation(0.4f)).into(image)
                        Glide.with(this@ProjectFragment)
                            .load(resource)
                            .transform(BlurTransformation(8, 32))
                            .into(object : CustomTarget<Drawable>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
                                override fun onLoadCleared(placeholder: Drawable?) {}

                                override fun onResourceReady(blurred: Drawable, transition: Transition<in Drawable>?) {
                                    // The blur may arrive after the view is gone, and then it is
                                    // dropped; otherwise the same blurred drawable backs both
                                    // image2 and imageBackground.
                                    if (view == null) return
                                    image2.setImageDrawable(blurred)
                                    imageBackground.yTranslate = -image2.height.toFloat()
                                    imageBackground.setImageDrawable(blurred)
                                }
                            })
                    }
                }
            })
    }

    private fun setupRecommendations(recommendations: List<ProjectUrlWithImageModel>) {
        viewsInProject.recommendationsRV.apply {
            // Runs again on each initCommonUi call: the layout manager and adapter are replaced,
            // but the decoration is added only once, since decorations pile up.
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            if (itemDecorationCount == 0) addItemDecoration(HorizontalRvItemDecoration(context))
            // Each item inflates WidgetWatchAnotherBinding, and a tap goes to this fragment's
            // onProjectClick.
            adapter = object : BaseAdapter<ProjectUrlWithImageModel>(
                { RecommendationsViewHolder(it as WidgetWatchAnotherBinding) },
                Glide.with(this@ProjectFragment),
                ::onProjectClick
            ) {
                override fun createView(parent: ViewGroup): ViewBinding =
                    WidgetWatchAnotherBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            }.apply { showList(recommendations) }
        }
    }

    fun setFavoriteStatus(isFavorite: Boolean) {
        // Null-safe because the favourite item exists only after setupToolbar has inflated the
        // menu; before that the call does nothing.
        viewsInProject.toolbar.menu.findItem(R.id.item_favorite)?.setIcon(
            if (isFavorite) R.drawable.ic_favorite_selected_white else R.drawable.ic_favorite_deselected_white
        )
    }

    fun showVideoFragment(trackId: Long) {
        // Added to the child fragment manager under VIDEO_FRAGMENT_TAG, so it belongs to this
        // fragment and can be found by that tag.
        VideoFragment.newInstance(trackId, false).show(childFragmentManager, VIDEO_FRAGMENT_TAG)
    }

    companion object {
        const val VIDEO_FRAGMENT_TAG = "VideoFragTag"
    }
}

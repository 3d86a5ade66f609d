/*
 * Builds a project detail screen for subclasses that supply the presenter. initCommonUi fills the
 * header image, title, description, info line, progress, recommendations, optional HTML spec block
 * and ad banner. The presenter gets this fragment in onCreate and receives favorite clicks and
 * auth results; setFavoriteStatus and showVideoFragment are the calls it can make back. The
 * project title is first placed over an invisible copy in the scroll content once layout is known.
 * An app bar offset listener then slides and resizes it toward the toolbar title, and the ad
 * helper reports back through the AdListener methods until onDestroyView cancels it.
 */
package com.elbenia.ctc.view.project

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.elbenia.ctc.R
import com.elbenia.ctc.domain.models.v2.widgets.ImageContainerModel
import com.elbenia.ctc.domain.models.v2.widgets.ProjectUrlWithImageModel
import com.elbenia.ctc.utils.loadImgModel
import com.elbenia.ctc.utils.glide.AlphaTransformation
import com.elbenia.ctc.utils.glide.BlurTransformation
import com.elbenia.ctc.utils.glide.CropTransformation
import com.elbenia.ctc.view.HorizontalRvItemDecoration
import com.elbenia.ctc.view.TopCropImageView
import com.elbenia.ctc.view.main.ProjectClickListener
import com.elbenia.ctc.view.player.fragment.AdBannerHelper
import com.elbenia.ctc.view.player.fragment.AdListener
import com.elbenia.ctc.view.player.fragment.VideoFragment
import com.google.android.material.appbar.AppBarLayout

/**
 * Acts as its own ProjectClickListener for the recommendations adapter and its own AdListener for
 * the banner helper; subclasses only provide the presenter.
 */
abstract class ProjectFragment2 : Fragment(), ProjectClickListener, AdListener {
	/**
	 * Read in onCreate, so a subclass must have it available by then.
	 */
	abstract val presenter: BaseProjectPresenter2

	// Expanded position and size of the project title
	private var titleX = 0f
	private var titleY = 0f
	private var titleWidth = 0
	private var titleHeight = 0

	// Collapsed position and size, taken from the toolbar title
	private var toolbarTitleX = 0f
	private var toolbarTitleY = 0f
	private var toolbarTitleWidth = 0
	private var toolbarTitleHeight = 0

	/**
	 * Posts the second stage of the header image loads so they start outside the first Glide
	 * callback.
	 */
	private val mainHandler = Handler()
	private val adBannerHelper = AdBannerHelper()

	override fun adNoBanner() {
		// Called by the ad helper when no banner is available; the view may already be gone, hence
		// the safe calls.
		view?.findViewById<FrameLayout>(R.id.ad_banner)?.visibility = View.GONE
	}

	override fun adMraidSuccess() {
		view?.findViewById<FrameLayout>(R.id.ad_banner)?.visibility = View.VISIBLE
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// Hands the presenter this fragment before any view exists; view-dependent calls such as
		// initCommonUi need requireView and so must come after onViewCreated.
		presenter.onCreate(this)
	}

	override fun onDestroyView() {
		super.onDestroyView()
		// Stops the banner started in initCommonUi so it does not outlive the view it was given.
		adBannerHelper.cancel()
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// statusBarColor exists only from Lollipop on, so older devices keep their default
			// bar.
			requireActivity().window.statusBarColor = Color.TRANSPARENT
		}
		// Listens on the parent fragment's result channel; with no parent fragment nothing is
		// registered and onAuthSuccess is never called from here.
		parentFragment?.setFragmentResultListener("authSuccess") { _, _ ->
			presenter.onAuthSuccess()
		}
	}

	fun setupToolbar(
		projectId: Long,
		thumbnail: ImageContainerModel?,
		projectPageUrl: String?,
		projectName: String,
		isFavorite: Boolean
	) {
		requireView().findViewById<Toolbar>(R.id.toolbar).apply {
			inflateMenu(R.menu.menu_project)
			setNavigationIcon(R.drawable.ic_arrow_back_white_24)
			setNavigationOnClickListener {
				lifecycleActivity?.onBackPressed()
			}
			// The presenter learns the starting favorite state before any click can reach
			// onFavoriteClick.
			presenter.init(isFavorite)
			menu.findItem(R.id.item_favorite).apply {
				setIcon(
					if (isFavorite) R.drawable.ic_favorite_selected_white
					else R.drawable.ic_favorite_deselected_white
				)
				setOnMenuItemClickListener {
					// The arguments are captured once here; later icon changes through
					// setFavoriteStatus do not change what is sent.
					presenter.onFavoriteClick(projectId, thumbnail, projectPageUrl, projectName)
					true
				}
			}
		}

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
		adKey: String,
		projectId: Long,
		projectPageUrl: String?,
		isFavorite: Boolean,
		specBlockContent: String?
	) {
		// Toolbar, recommendations, spec block and ad banner are set up before the title geometry,
		// which depends on layout.
		setupToolbar(projectId, thumbnail, projectPageUrl, projectName, isFavorite)

		setupRecommendations(recommendations)

		specBlockContent?.let {
			loadSpecBlock(it)
		} ?: run {
			requireView().findViewById<WebView>(R.id.spec_block_webview).visibility = View.GONE
		}

		// View and activity are passed as lambdas, so they are looked up when the helper calls
		// them rather than now.
		adBannerHelper.showAdBanner(
			{ requireView().findViewById(R.id.ad_banner) },
			{ lifecycleActivity },
			adKey,
			this,
			projectId.toString()
		)

		view?.apply {
			// If the view is already laid out and no new layout is pending, positions are valid
			// now; otherwise the same measurements wait for the next layout pass.
			if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
				// The fake title sits inside the scroll view, so the scroll view's x and y are
				// added to get its position in their common parent, where project_title is placed.
				titleX = requireView().findViewById<TextView>(R.id.fake_project_title).x + requireView().findViewById<NestedScrollView>(R.id.nestedScrollView).x
				titleY = requireView().findViewById<TextView>(R.id.fake_project_title).y + requireView().findViewById<NestedScrollView>(R.id.nestedScrollView).y
				requireView().findViewById<TextView>(R.id.project_title).run {
					x = titleX
					y = titleY
					layoutParams?.apply {
						width = requireView().findViewById<TextView>(R.id.fake_project_title).width
						height = requireView().findViewById<TextView>(R.id.fake_project_title).height
						requireView().findViewById<TextView>(R.id.project_title).layoutParams = this
					}
				}
				// Read back from project_title's current size, which becomes the expanded size
				// used by the offset listener below.
				titleWidth = requireView().findViewById<TextView>(R.id.project_title).width
				titleHeight = requireView().findViewById<TextView>(R.id.project_title).height

				// The collapsed target is the toolbar title's position plus the toolbar's own
				// offset, giving the same parent coordinates as the expanded title.
				toolbarTitleX = requireView().findViewById<TextView>(R.id.toolbarTitle).x + requireView().findViewById<Toolbar>(R.id.toolbar).x
				toolbarTitleY = requireView().findViewById<TextView>(R.id.toolbarTitle).y + requireView().findViewById<Toolbar>(R.id.toolbar).y
				toolbarTitleWidth = requireView().findViewById<TextView>(R.id.toolbarTitle).width
				toolbarTitleHeight = requireView().findViewById<TextView>(R.id.toolbarTitle).height
			} else {
				addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
					override fun onLayoutChange(
						view: View,
						left: Int,
						top: Int,
						right: Int,
						bottom: Int,
						oldLeft: Int,
						oldTop: Int,
						oldRight: Int,
						oldBottom: Int
					) {
						// Removing itself first makes this a one-time measurement instead of
						// running on every later layout.
						view.removeOnLayoutChangeListener(this)

						titleX = requireView().findViewById<TextView>(R.id.fake_project_title).x + requireView().findViewById<NestedScrollView>(R.id.nestedScrollView).x
						titleY = requireView().findViewById<TextView>(R.id.fake_project_title).y + requireView().findViewById<NestedScrollView>(R.id.nestedScrollView).y
						requireView().findViewById<TextView>(R.id.project_title).run {
							x = titleX
							y = titleY
							layoutParams?.run {
								width = requireView().findViewById<TextView>(R.id.fake_project_title).width
								height = requireView().findViewById<TextView>(R.id.fake_project_title).height
								requireView().findViewById<TextView>(R.id.project_title).layoutParams = this
							}
						}
						titleWidth = requireView().findViewById<TextView>(R.id.project_title).width
						titleHeight = requireView().findViewById<TextView>(R.id.project_title).height

						toolbarTitleX = requireView().findViewById<TextView>(R.id.toolbarTitle).x + requireView().findViewById<Toolbar>(R.id.toolbar).x
						toolbarTitleY = requireView().findViewById<TextView>(R.id.toolbarTitle).y + requireView().findViewById<Toolbar>(R.id.toolbar).y
						toolbarTitleWidth = requireView().findViewById<TextView>(R.id.toolbarTitle).width
						toolbarTitleHeight = requireView().findViewById<TextView>(R.id.toolbarTitle).height
					}
				})
			}
		}

		requireView().findViewById<TextView>(R.id.fake_project_title).text = projectName
		requireView().findViewById<TextView>(R.id.project_title).text = projectName

		// Keep the blurred copy scaled to the view width with the background's vertical scale
		requireView().findViewById<TopCropImageView>(R.id.image_background).setMatrixChangeListener {
			requireView().findViewById<ImageView>(R.id.image_2).apply {
				imageMatrix = requireView().findViewById<ImageView>(R.id.image_2).imageMatrix.apply {
					// Example: an image_2 1080 px wide showing a drawable with intrinsic width 360
					// gives a horizontal scale of 3, while the vertical scale comes from the
					// background's listener value.
					val scale = requireView().findViewById<ImageView>(R.id.image_2).width / requireView().findViewById<ImageView>(R.id.image_2).drawable.intrinsicWidth.toFloat()
					setScale(scale, it)
				}
				invalidate()
				requestLayout()
			}
		}

		Glide.with(this)
			.loadImgModel(thumbnail)
			.transform(CropTransformation(0f))
			.into(object : CustomViewTarget<ImageView, Drawable>(requireView().findViewById(R.id.image)) {

				override fun onResourceCleared(placeholder: Drawable?) {}

				override fun onLoadFailed(errorDrawable: Drawable?) {}

				override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
					// isAdded is checked because the fragment may have been detached before the
					// posted block runs, and requireView would then throw.
					mainHandler.post {
						if (!isAdded) return@post
						// Replaces the cropped image in the same view with a 0.4 alpha version of
						// it.
						Glide.with(this@ProjectFragment2)
							.load(resource)
							.transform(AlphaTransformation(0.4f))
							.into(requireView().findViewById<ImageView>(R.id.image))

						// The blurred copy is loaded at original size and shared by image_2 and
						// the background view.
						Glide.with(this@ProjectFragment2)
							.load(resource)
							.transform(BlurTransformation(8, 32))
							.into(object : CustomTarget<Drawable>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
								override fun onLoadCleared(placeholder: Drawable?) {}
								override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
									requireView().findViewById<ImageView>(R.id.image_2).setImageDrawable(resource)
									// Passes the negative height of image_2 to the background
									// before its drawable is set.
									requireView().findViewById<TopCropImageView>(R.id.image_background).setYTranslate(-requireView().findViewById<ImageView>(R.id.image_2).height.toFloat())
									requireView().findViewById<TopCropImageView>(R.id.image_background).setImageDrawable(resource)
								}
							})
					}
				}
			})

		requireView().findViewById<TextView>(R.id.project_description).apply {
			text = description
			setOnClickListener {
				// Toggles between four lines and unlimited; any other starting value collapses to
				// four on the first tap.
				requireView().findViewById<TextView>(R.id.project_description).maxLines = if (requireView().findViewById<TextView>(R.id.project_description).maxLines == 4) Int.MAX_VALUE else 4
			}
		}

		requireView().findViewById<TextView>(R.id.project_info).run {
			// Year and ageLimit are non-null, so both always follow the genres: genres A and B,
			// year y and limit z give "A, B, y, z".
			text = (genres + listOfNotNull(year, ageLimit)).joinToString()
		}

		requireView().findViewById<TextView>(R.id.series_season_info).run {
			visibility = View.GONE
		}

		requireView().findViewById<ProgressBar>(R.id.progress).run {
			// Only a positive percentage shows the bar; zero or negative hides it.
			visibility = if (trackPercentage > 0) View.VISIBLE else View.GONE
			progress = trackPercentage
		}

		// Moves and resizes the project title towards the toolbar title as the app bar collapses
		requireView().findViewById<AppBarLayout>(R.id.appBarLayout).addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, offset ->
			val width = offset / appBarLayout.totalScrollRange.toFloat()
			// width runs from 0 when expanded to -1 when fully collapsed, since the offset goes
			// from 0 to minus the total scroll range.
			requireView().findViewById<TextView>(R.id.project_title).apply {
				// Example: titleX 40, toolbarTitleX 72, offset -100 of range 200 gives width -0.5
				// and x = 40 + (40 - 72) × -0.5 = 56; at -1 x reaches 72.
				x = titleX + ((titleX - toolbarTitleX)) * width
				y = titleY + (titleY - toolbarTitleY) * width
				layoutParams.let { lp ->
					val currentWidth = lp.width
					val currentHeight = lp.height
					// Sizes are interpolated like the position and truncated by toInt.
					val newWidth = (titleWidth + (titleWidth - toolbarTitleWidth) * width).toInt()
					val newHeight = (titleHeight + (titleHeight - toolbarTitleHeight) * width).toInt()
					// Layout params are reassigned only on a real change, since assigning them
					// requests a new layout on every offset callback.
					if (currentWidth != newWidth || currentHeight != newHeight) {
						lp.width = newWidth
						lp.height = newHeight
						layoutParams = lp
					}
				}
				when {
					// Fully expanded: the floating title may wrap to two lines.
					width == 0f -> {
						if (requireView().findViewById<TextView>(R.id.project_title).maxLines != 2) {
							requireView().findViewById<TextView>(R.id.project_title).maxLines = 2
						}
					}
					// Fully collapsed: the toolbar title takes over the name and the floating copy
					// is hidden.
					width == -1f -> {
						if (requireView().findViewById<TextView>(R.id.toolbarTitle).text != projectName) {
							requireView().findViewById<TextView>(R.id.toolbarTitle).text = projectName
						}
						requireView().findViewById<TextView>(R.id.project_title).visibility = View.GONE
					}
					else -> {
						// While moving, the floating title stays on one line and the toolbar title
						// is emptied so the name is not shown twice.
						if (requireView().findViewById<TextView>(R.id.project_title).maxLines != 1) {
							requireView().findViewById<TextView>(R.id.project_title).maxLines = 1
						}
						if (requireView().findViewById<TextView>(R.id.toolbarTitle).text != null) {
							requireView().findViewById<TextView>(R.id.toolbarTitle).text = null
						}
						requireView().findViewById<TextView>(R.id.project_title).visibility = View.VISIBLE
					}
				}
			}
		})
	}

	private fun setupRecommendations(recommendations: List<ProjectUrlWithImageModel>) {
		requireView().findViewById<RecyclerView>(R.id.recommendations_rv).apply {
			layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
			// This fragment is passed as the adapter's click listener.
			adapter = RecommendationsAdapter2(Glide.with(this@ProjectFragment2), recommendations, this@ProjectFragment2)
			addItemDecoration(HorizontalRvItemDecoration(context))
		}
	}

	private fun loadSpecBlock(content: String) {
		requireView().findViewById<WebView>(R.id.spec_block_webview).apply {
			visibility = View.VISIBLE
			// A plain WebViewClient keeps link navigation inside this WebView, and JavaScript is
			// enabled for the HTML content.
			webViewClient = WebViewClient()
			webChromeClient = WebChromeClient()
			settings.javaScriptEnabled = true
			// With a null base URL the content has no origin of its own to resolve relative links
			// against.
			loadDataWithBaseURL(null, content, "text/html", "UTF-8", null)
		}
	}

	fun setFavoriteStatus(isFavorite: Boolean) {
		requireView().findViewById<Toolbar>(R.id.toolbar).apply {
			// Changes only the icon; the click listener from setupToolbar is left as it was.
			menu.findItem(R.id.item_favorite).setIcon(
				if (isFavorite) R.drawable.ic_favorite_selected_white
				else R.drawable.ic_favorite_deselected_white
			)
		}
	}

	fun showVideoFragment(trackId: Long) {
		// Shown through the child fragment manager, so the dialog belongs to this fragment and is
		// found by its tag.
		VideoFragment.newInstance(trackId, false).show(childFragmentManager, "VideoFragTag")
	}
}

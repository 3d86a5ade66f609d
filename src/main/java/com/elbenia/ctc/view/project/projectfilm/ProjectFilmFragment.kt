/*
 * Shows a film's project page. onAttach injects the presenter, onViewCreated reads the model and
 * the optional track id from the arguments that newInstance builds, and passes them to
 * presenter.setup. The presenter then calls initUI, and calls it again whenever the user data
 * changes, to lay out the common page and the two buttons. The binding lives from onCreateView
 * until onDestroyView, and viewsInProject hands its views to the shared ProjectFragment code.
 * videoShown lives in the fragment, so a repeated initUI does not reopen the player.
 */
package com.elbenia.ctc.view.project.projectfilm

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import com.elbenia.ctc.CtcApplication
import com.elbenia.ctc.app.R
import com.elbenia.ctc.app.databinding.FragmentProjectLayoutFilmBinding
import com.elbenia.ctc.domain.models.v2.widgets.FullProjectModel
import com.elbenia.ctc.domain.models.v2.widgets.IProject
import com.elbenia.ctc.utils.AdUtils
import com.elbenia.ctc.view.TopCropImageView
import com.elbenia.ctc.view.project.ProjectFragment
import com.elbenia.ctc.view.project.projectserial.ViewsInProjectScreen
import com.google.android.material.appbar.AppBarLayout
import javax.inject.Inject

/**
 * The page of a film: the common project page with buttons to play its one track or to buy a
 * subscription. Its presenter is injected before onCreate (ProjectFilmFragment_MembersInjector).
 */
class ProjectFilmFragment : ProjectFragment() {

    /**
     * Nulled in onDestroyView, because the fragment can outlive its views; reading binding after
     * that point throws.
     */
    private var _binding: FragmentProjectLayoutFilmBinding? = null

    /**
     * Valid between onCreateView and onDestroyView.
     */
    override val binding: FragmentProjectLayoutFilmBinding
        get() = _binding!!

    /**
     * Set by the injector that onAttach calls; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    override lateinit var presenter: ProjectFilmPresenter

    /**
     * Kept across every initUI call, including the ones from user data changes, so the requested
     * track opens the player at most once per fragment instance.
     */
    private var videoShown = false

    /**
     * The object is built once, but each getter reads binding when it is called, so it keeps
     * working after the view is recreated and throws only outside the view's lifetime.
     */
    override val viewsInProject: ViewsInProjectScreen by lazy {
        object : ViewsInProjectScreen {
            override val specBlockWebView: WebView get() = binding.specBlockWebview
            override val adBanner: FrameLayout get() = binding.adBanner
            override val fakeProjectTitle: TextView get() = binding.fakeProjectTitle
            override val imageBackground: TopCropImageView get() = binding.imageBackground
            override val image2: ImageView get() = binding.image2
            override val image: ImageView get() = binding.image
            override val projectDescription: TextView get() = binding.projectDescription
            override val appBarLayout: AppBarLayout get() = binding.appBarLayout
            override val projectInfo: TextView get() = binding.projectInfo
            override val progressView: ProgressBar get() = binding.progress
            override val projectTitle: TextView get() = binding.projectTitle
            override val toolbarTitle: TextView get() = binding.toolbarTitle
            override val recommendationsRV: RecyclerView get() = binding.recommendationsRv
            override val toolbar: Toolbar get() = binding.toolbar
        }
    }

    /**
     * Injection happens here, before onCreate and onViewCreated, so presenter is set by the time
     * setup needs it.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        (requireActivity().application as CtcApplication).appComponent.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false, because the fragment manager adds the returned root to the
        // container itself.
        _binding = FragmentProjectLayoutFilmBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Throws if the fragment was made without arguments, which happens when it is not built
        // through newInstance.
        val arguments = requireArguments()
        val model: FullProjectModel = arguments.getParcelable(KEY_FULL_PROJECT_MODEL)
            ?: throw IllegalArgumentException("FullProjectModel must not be null")
        // getLong gives 0 for a missing key, so absence is checked first.
        val trackId = if (arguments.containsKey(KEY_TRACK_ID)) arguments.getLong(KEY_TRACK_ID) else null
        // setup stores this fragment and calls initUI at once, so the buttons are laid out before
        // this method returns.
        presenter.setup(this, model, trackId)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
        // The presenter drops its reference to this fragment, so later user data changes no longer
        // call initUI on a view with no binding.
        presenter.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.onDestroy()
    }

    override fun onProjectClick(project: IProject) {
        presenter.onProjectClick(project)
    }

    /**
     * A paid film, or any film for a subscriber, gets one play button; a free film without a
     * subscription plays with ads or offers the subscription. The track asked for in the
     * arguments opens the player once.
     */
    fun initUI(model: FullProjectModel, userHasSub: Boolean, trackId: Long?) {
        // A missing viewProgress is passed as 0, and the single genre is wrapped in a one-item
        // list.
        initCommonUi(
            model.projectName,
            model.description,
            listOf(model.genre),
            model.year,
            model.ageLimit,
            model.thumbnail,
            model.viewProgress ?: 0,
            recommendationsTitle = model.recommendationsTitle,
            recommendations = model.recommendations,
            viewCount = AdUtils.KEY_AD_SCREEN_FILM,
            projectId = model.projectId,
            projectUrl = model.projectPageUrl,
            isFavorite = model.isFavorite,
            specialBlockContent = model.specialBlockContent,
        )
        // The track asked for wins over the film's own.
        val finalTrackId = trackId ?: model.trackId
        // Does nothing without a track id; in that case both buttons are hidden below anyway.
        val play = View.OnClickListener { finalTrackId?.let(::showVideoFragment) }

        // Example: a free film, a user without a subscription, and a trial available. The white
        // button plays with ads, and the yellow one shows the trial text without an icon and
        // starts the purchase.
        if (model.isPaid || userHasSub) {
            binding.btnWhite.visibility = View.GONE
            updateYellowButton(R.string.watch, true)
            binding.btnYellow.setOnClickListener(play)
        } else {
            binding.btnWhite.visibility = View.VISIBLE
            binding.btnWhite.text = getString(R.string.watch_with_ads)
            binding.btnWhite.setOnClickListener(play)
            updateYellowButton(
                if (presenter.trialAvailable) R.string.watch_trial_enabled else R.string.watch_with_subscription,
                false
            )
            // The purchase click carries the button's current label, which is the trial text or
            // the subscription text.
            binding.btnYellow.setOnClickListener { presenter.onBuySubClick(binding.btnYellow.text.toString()) }
        }
        // With no track id at all, neither button shows, whatever the subscription. Otherwise the
        // yellow button is always visible.
        binding.btnYellow.visibility = if (finalTrackId == null) View.GONE else View.VISIBLE
        if (finalTrackId == null) binding.btnWhite.visibility = View.GONE

        // Only a track asked for in the arguments plays by itself, and once.
        if (trackId != null && !videoShown) {
            showVideoFragment(trackId)
            videoShown = true
        }
    }

    private fun updateYellowButton(@StringRes resId: Int, shouldShowDrawable: Boolean) {
        binding.btnYellow.setText(resId)
        // A null icon clears the icon left by an earlier call, since initUI can run several times.
        binding.btnYellow.icon =
            if (shouldShowDrawable) AppCompatResources.getDrawable(requireContext(), R.drawable.ic_play_small) else null
    }

    companion object {
        /**
         * The same keys are used by newInstance and onViewCreated, so renaming one side alone
         * loses the argument.
         */
        private const val KEY_FULL_PROJECT_MODEL = "fullProjectModel"
        private const val KEY_TRACK_ID = "trackId"

        /**
         * Example: newInstance(model, null) stores only the model. onViewCreated then passes null,
         * and initUI falls back to model.trackId without playing by itself.
         */
        fun newInstance(model: FullProjectModel, trackId: Long?): ProjectFilmFragment =
            ProjectFilmFragment().apply {
                arguments = bundleOf(KEY_FULL_PROJECT_MODEL to model).also {
                    // Written only when known, so its absence reads back as no track.
                    if (trackId != null) it.putLong(KEY_TRACK_ID, trackId)
                }
            }
    }
}

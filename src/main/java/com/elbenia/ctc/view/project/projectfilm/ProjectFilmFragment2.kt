/*
 * Shows a film project page. newInstance packs the model and an optional track id into the
 * arguments, and onViewCreated passes them to the injected presenter, which calls back initUI.
 * initUI picks the button set by whether the project is paid or the user is subscribed. It can run
 * again on user data changes, so its steps must stay repeatable.
 */
package com.elbenia.ctc.view.project.projectfilm

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.annotation.StringRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.os.bundleOf
import com.elbenia.ctc.CtcApplication
import com.elbenia.ctc.R
import com.elbenia.ctc.domain.models.v2.widgets.FullProjectModel
import com.elbenia.ctc.domain.models.v2.widgets.IProject
import com.elbenia.ctc.view.project.ProjectFragment2
import com.google.android.material.button.MaterialButton
import javax.inject.Inject

class ProjectFilmFragment2 : ProjectFragment2(), ProjectFilmContract2.View {

    @Inject
    override lateinit var presenter: ProjectFilmPresenter2
    /**
     * Set after the first autoplay, so later initUI calls do not open the video again.
     */
    private var videoShown = false

    companion object {

        fun newInstance(fullProjectModel: FullProjectModel, trackId: Long?): ProjectFilmFragment2 {
            return ProjectFilmFragment2().apply {
                arguments = bundleOf(
                    "projectUrl" to fullProjectModel
                ).apply {
                    // The key is written only for a non-null id, so onViewCreated can use
                    // containsKey to restore null instead of reading a default 0.
                    trackId?.let { trackId ->
                        putLong(
                            "trackId",
                            trackId
                        )
                    }
                }
            }
        }
    }

    /**
     * Injection must happen before onViewCreated reads the lateinit presenter, or that read
     * throws.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        (requireActivity().application as CtcApplication).appComponent.inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_project_layout_film, container, false)

    override fun onDestroy() {
        super.onDestroy()
        presenter.onDestroy()
    }

    override fun onProjectClick(project: IProject) {
        presenter.onProjectClick(project)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no arguments the presenter is never set up and the progress bar stays; a missing
        // model throws.
        arguments?.let {
            presenter.setup(
                this,
                it.getParcelable("projectUrl")
                    ?: throw IllegalArgumentException("FullProjectModel must not be null"),
                if (it.containsKey("trackId")) it.getLong("trackId") else null
            )
        }
    }

    override fun initUI(model: FullProjectModel, userHasSub: Boolean, trackId: Long?) {
        // Fills the layout parts shared with other project pages; the single genre becomes a
        // one-element list.
        initCommonUi(
            model.projectName,
            model.description,
            listOf(model.genre),
            model.year,
            model.ageLimit,
            model.thumbnail,
            0,
            model.recommendationsTitle,
            model.recommendations,
            "7770",
            model.projectId,
            model.projectPageUrl,
            model.isFavorite,
            model.specialBlockContent
        )
        // An explicit id wins: trackId null and model.trackId 42 gives 42, trackId 7 gives 7.
        val finalTrackId = trackId ?: model.trackId

        requireView().findViewById<ProgressBar>(R.id.progress).visibility = View.GONE

        // The yellow button plays the track with a play icon and the white one is hidden.
        if (model.isPaid || userHasSub) {
            requireView().findViewById<MaterialButton>(R.id.btn_white).visibility = View.GONE
            updateYellowButton(R.string.watch, true)
            requireView().findViewById<MaterialButton>(R.id.btn_yellow).setOnClickListener(
                WatchClickListener(finalTrackId, this, trackId2 = trackId, userHasSuv = userHasSub)
            )

        } else {
            // Otherwise the white button plays the same track, labelled as watching with ads.
            requireView().findViewById<MaterialButton>(R.id.btn_white).apply {
                visibility = View.VISIBLE
                text = getString(R.string.watch_with_ads)
            }

            // The label depends on trial availability; false clears any play icon left from an
            // earlier subscribed draw.
            updateYellowButton(
                if (presenter.trialAvailable) R.string.watch_trial_enabled else R.string.watch_with_subscription,
                false
            )

            // The label is read at click time, so the presenter gets whatever text is currently
            // shown.
            requireView().findViewById<MaterialButton>(R.id.btn_yellow).setOnClickListener {
                val btn = requireView().findViewById<MaterialButton>(R.id.btn_yellow)
                presenter.onBuySubClick(btn.text.toString())
            }
            requireView().findViewById<MaterialButton>(R.id.btn_white).setOnClickListener(
                TrialClickListener(
                    finalTrackId,
                    this,
                    trackId2 = trackId,
                    userHasSub
                )
            )
        }

        // Nothing to play: hide both buttons
        if (finalTrackId == null) {
            requireView().findViewById<MaterialButton>(R.id.btn_white).visibility = View.GONE
            requireView().findViewById<MaterialButton>(R.id.btn_yellow).visibility = View.GONE
        }

        // Only an explicitly passed id autoplays: trackId null with model.trackId 42 leaves 42 on
        // the buttons without opening it.
        if (trackId != null && !videoShown) {
            showVideoFragment(trackId)
            videoShown = true
        }
    }

    fun updateYellowButton(@StringRes resId: Int, shouldShowDrawable: Boolean) {
        requireView().findViewById<MaterialButton>(R.id.btn_yellow).apply {
            setText(resId)
            icon =
                if (shouldShowDrawable) AppCompatResources.getDrawable(
                    requireContext(),
                    R.drawable.ic_play_small
                ) else null
        }
    }

    /**
     * Opens the video for the resolved id; a null id does nothing, and both buttons are then
     * hidden anyway.
     */
    private class WatchClickListener(
        private val trackId: Long?,
        private val fragment: ProjectFilmFragment2,
        trackId2: Long?,
        userHasSuv: Boolean
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            trackId?.let(fragment::showVideoFragment)
        }
    }

    /**
     * Behaves like WatchClickListener, opening the same video from the white button.
     */
    private class TrialClickListener(
        private val trackId: Long?,
        private val fragment: ProjectFilmFragment2,
        trackId2: Long?,
        userHasSuv: Boolean
    ) : View.OnClickListener {

        override fun onClick(v: View?) {
            trackId?.let(fragment::showVideoFragment)
        }

    }

}

/*
 * Loads a project by URL through its presenter and, once it arrives, hosts a film or serial child
 * fragment in the container. The URL and an optional track id travel in the arguments, reach the
 * presenter in onCreate, and come back in the Success state that render receives. Each render
 * branch hides whichever of the child container, progress indicator and error layout it does not
 * show. The child fragment is added only when the child fragment manager holds none, so later
 * Success states keep the existing one.
 */
package com.elbenia.ctc.view.project

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.elbenia.ctc.CtcApplication
import com.elbenia.ctc.app.R
import com.elbenia.ctc.app.databinding.FragmentContainerLayoutBinding
import com.elbenia.ctc.base.BaseFragment
import com.elbenia.ctc.domain.models.v2.widgets.FullProjectModel
import com.elbenia.ctc.domain.models.v2.widgets.ProjectModel
import com.elbenia.ctc.domain.models.v2.widgets.SerialProjectModel
import com.elbenia.ctc.utils.StatusBarColor
import com.elbenia.ctc.utils.adjustUI
import com.elbenia.ctc.utils.showDefaultError
import com.elbenia.ctc.view.project.projectfilm.ProjectFilmFragment
import com.elbenia.ctc.view.project.projectserial.ProjectSerialFragment
import javax.inject.Inject

class ProjectContainerFragment : BaseFragment<ProjectContainerViewState>() {
    /**
     * Backing field for binding; set in onCreateView and cleared in onDestroyView, so binding
     * throws outside that span because of the !! access.
     */
    private var _binding: FragmentContainerLayoutBinding? = null
    private val binding: FragmentContainerLayoutBinding
        get() = _binding!!

    @Inject
    override lateinit var mainPresenter: ProjectContainerPresenter

    /**
     * Injection happens here because onAttach runs before onCreate, which already calls
     * mainPresenter.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        (requireActivity().application as CtcApplication).appComponent.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing URL, or missing arguments, stops creation with an IllegalArgumentException;
        // for example, newInstance(url, null) stores no track id key, so getLong returns -1 and
        // the presenter gets null.
        mainPresenter.onCreate(
            arguments?.getString(KEY_PROJECT_URL) ?: throw IllegalArgumentException("ProjectContainerFragment: projectUrl cant be null"),
            // -1 marks a missing track id
            arguments?.getLong(KEY_TRACK_ID, -1L)?.takeIf { it != -1L }
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentContainerLayoutBinding.inflate(inflater, container, false)
        adjustUI(binding.root, StatusBarColor.TRANSPARENT, offsetNavBar = false)
        return binding.root
    }

    override fun render(viewState: ProjectContainerViewState) {
        when (viewState) {
            is ProjectContainerViewState.Loading -> renderProgress()
            is ProjectContainerViewState.Success -> renderResultSuccess(
                viewState.model, viewState.trackId
            )
            is ProjectContainerViewState.Failure -> renderResultError(viewState.error)
        }
    }

    private fun renderProgress() {
        with(binding) {
            fragContainer.isGone = true
            containerProgress.isVisible = true
            lMainError.lError.isGone = true
        }
    }

    private fun renderResultSuccess(model: ProjectModel, trackId: Long?) {
        with(binding) {
            fragContainer.isVisible = true
            containerProgress.isGone = true
            lMainError.lError.isGone = true
        }

        // Child fragments restored after recreation, or one added by an earlier Success such as
        // after a retry, are kept as they are rather than replaced.
        if (childFragmentManager.fragments.isNotEmpty()) {
            return
        }

        // This when is an expression with no else, so it must cover every ProjectModel subtype; a
        // new subtype needs a branch here before this compiles.
        val fragment = when (model) {
            is FullProjectModel -> ProjectFilmFragment.newInstance(model, trackId)
            is SerialProjectModel -> ProjectSerialFragment.newInstance(model, trackId)
        }

        // commitAllowingStateLoss lets this run even after the state has been saved, at the cost
        // of the transaction being lost if the activity is then restored.
        childFragmentManager.beginTransaction()
            .replace(R.id.frag_container, fragment)
            .commitAllowingStateLoss()
    }

    private fun renderResultError(e: Throwable) {
        with(binding) {
            // The retry action asks the presenter to load again with the same URL and track id,
            // which first switches the screen back to progress.
            lMainError.lError.showDefaultError(e.message) {
                mainPresenter.refresh()
            }
            fragContainer.isGone = true
            containerProgress.isGone = true
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references once the view is gone; render must not reach binding after
        // this.
        _binding = null
    }

    companion object {
        private const val KEY_PROJECT_URL = "projectUrl"
        private const val KEY_TRACK_ID = "trackId"

        /**
         * The track id is written only when non-null, which is what lets onCreate tell a missing
         * id apart.
         */
        fun newInstance(projectUrl: String, trackId: Long?) =
            ProjectContainerFragment().apply {
                arguments = Bundle().also {
                    it.putString(KEY_PROJECT_URL, projectUrl)
                    trackId?.let { trackId -> it.putLong(KEY_TRACK_ID, trackId) }
                }
            }
    }
}

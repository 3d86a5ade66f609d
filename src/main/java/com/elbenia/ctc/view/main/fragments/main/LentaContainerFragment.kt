/*
 * Hosts the feed tab. The header lists show favourite projects and continue-watching tracks, the
 * pager holds the all and favourite feeds, and every user action goes to LentaContainerPresenter.
 * The presenter is injected in onAttach and started once in onCreate. Views are built in
 * onCreateView and wired in initUi, and render fills the header lists from each Success state. A
 * reselect is passed on to the resumed feed page.
 */
package com.elbenia.ctc.view.main.fragments.main

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.elbenia.ctc.CtcApplication
import com.elbenia.ctc.app.R
import com.elbenia.ctc.app.databinding.DialogDeleteFromContinueWatchBinding
import com.elbenia.ctc.app.databinding.FrMain3Binding
import com.elbenia.ctc.base.BaseFragment
import com.elbenia.ctc.domain.models.v2.widgets.ContinueWatchTrackModel
import com.elbenia.ctc.navigation.MainNavigator
import com.elbenia.ctc.utils.adjustUI
import com.elbenia.ctc.view.HorizontalRvItemDecoration
import com.elbenia.ctc.view.main.fragments.main.adapters.ContinueWatchAdapter
import com.elbenia.ctc.view.main.fragments.main.adapters.FavoriteProjectsAdapter
import javax.inject.Inject

/**
 * The feed (first tab): a header with the favourite projects and the tracks to continue watching,
 * the search button, and the two feeds (all projects, favourites) in a pager below it.
 */
class LentaContainerFragment : BaseFragment<LentaContainerViewState>(), MainNavigator.Reselectable {

    private var _binding: FrMain3Binding? = null
    /**
     * Valid only between onCreateView and onDestroyView.
     */
    private val binding get() = _binding!!

    @Inject
    override lateinit var mainPresenter: LentaContainerPresenter

    private lateinit var favoriteProjectsAdapter: FavoriteProjectsAdapter
    private lateinit var continueWatchAdapter: ContinueWatchAdapter

    /**
     * Injection happens here, before onCreate, so the lateinit presenter is set by the time
     * onCreate calls it; reading it earlier would throw.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        (requireActivity().application as CtcApplication).appComponent.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs once per fragment instance, not once per view, so a view rebuilt after
        // onDestroyView does not trigger a reload.
        mainPresenter.onCreate()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FrMain3Binding.inflate(inflater, container, false)
        adjustUI(binding.root)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUi()
    }

    private fun initUi() = with(binding) {
        // The pages live in childFragmentManager, so they belong to this fragment; the tab titles
        // come from getPageTitle.
        lentaPager.adapter = LentaPagerAdapter(childFragmentManager)
        lentaTabLayout.setupWithViewPager(lentaPager)

        // The adapters are rebuilt with each new view, because their RecyclerViews belonged to the
        // previous binding.
        favoriteProjectsAdapter = FavoriteProjectsAdapter(Glide.with(this@LentaContainerFragment)) { position, project ->
            mainPresenter.onFavoriteProjectClick(position, project)
        }
        favoriteRv.layoutManager = LinearLayoutManager(favoriteRv.context, RecyclerView.HORIZONTAL, false)
        favoriteRv.addItemDecoration(HorizontalRvItemDecoration(favoriteRv.context))
        favoriteRv.adapter = favoriteProjectsAdapter

        continueWatchAdapter = ContinueWatchAdapter(
            Glide.with(this@LentaContainerFragment),
            { mainPresenter.onContinueWatchTrackClick(it) },
            { showDeleteContinueWatchDialog(it) })
        continueWatchRv.layoutManager = LinearLayoutManager(continueWatchRv.context, RecyclerView.HORIZONTAL, false)
        continueWatchRv.addItemDecoration(HorizontalRvItemDecoration(continueWatchRv.context))
        continueWatchRv.adapter = continueWatchAdapter

        toolbar.searchMenu.setOnClickListener { mainPresenter.onSearchClick() }
        swipeRefresh.setOnRefreshListener { mainPresenter.refresh() }
        // The pull to refresh works only with the header fully shown, so it never takes the
        // feed's own scrolling.
        lentaAppbar.addOnOffsetChangedListener { _, offset -> swipeRefresh.isEnabled = offset == 0 }
    }

    /**
     * Asks before a track leaves the tracks to continue watching; keeping it shows them as they
     * are.
     */
    private fun showDeleteContinueWatchDialog(track: ContinueWatchTrackModel) {
        val dialogBinding = DialogDeleteFromContinueWatchBinding.inflate(layoutInflater)
        // Pressing back or touching outside cancels the dialog, which counts as keeping the track,
        // just like the negative button.
        val dialog = AlertDialog.Builder(requireContext())
            .setView(dialogBinding.root)
            .setOnCancelListener { mainPresenter.onNotDeleteContinueWatch() }
            .create()
        dialogBinding.deleteContinueWatchButtonPositive.setOnClickListener {
            mainPresenter.onDeleteContinueWatch(track.trackId)
            // dismiss does not fire the cancel listener, so a deletion is not also reported as a
            // refusal.
            dialog.dismiss()
        }
        dialogBinding.deleteContinueWatchButtonNegative.setOnClickListener {
            mainPresenter.onNotDeleteContinueWatch()
            dialog.dismiss()
        }
        dialog.show()
    }

    override fun render(viewState: LentaContainerViewState) = with(binding) {
        when (viewState) {
            // Loading changes nothing, so the previous lists stay on screen until a result
            // arrives.
            LentaContainerViewState.Loading -> Unit
            is LentaContainerViewState.Success -> {
                swipeRefresh.isRefreshing = false
                // An empty list hides its whole card rather than showing an empty row.
                favoriteCardView.isVisible = viewState.favoriteProjects.isNotEmpty()
                favoriteProjectsAdapter.showList(viewState.favoriteProjects)
                continueWatchCardView.isVisible = viewState.tracksWithProgress.isNotEmpty()
                continueWatchAdapter.showList(viewState.tracksWithProgress)
            }
            is LentaContainerViewState.Failure -> swipeRefresh.isRefreshing = false
        }
    }

    /**
     * A reselected tab scrolls the shown feed to its top and shows the header again.
     */
    override fun onFragmentReselected(): Boolean {
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the shown page is resumed, so isResumed
        // picks it out; before any page exists, the result is null.
        val page = childFragmentManager.fragments.filterIsInstance<LentaBaseFragment>().firstOrNull { it.isResumed }
        // If there is no page, or the page did not scroll, the result is false and the header
        // stays as it is.
        val scrolled = page?.onFragmentReselected() ?: false
        if (scrolled) binding.lentaAppbar.setExpanded(true)
        return scrolled
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment holds no views once they are destroyed; binding throws from here
        // until the next onCreateView.
        _binding = null
    }

    private inner class LentaPagerAdapter(manager: FragmentManager) :
        FragmentPagerAdapter(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        /**
         * Position 0 is the all-projects feed and any other position is the favourites feed, in
         * both getItem and getPageTitle.
         */
        override fun getCount() = 2

        /**
         * FragmentPagerAdapter calls this only when the page is not already in the manager, so a
         * swipe does not create a new fragment each time.
         */
        override fun getItem(position: Int): Fragment =
            if (position == 0) LentaAllFragment() else LentaFavoriteFragment()

        override fun getPageTitle(position: Int): CharSequence =
            getString(if (position == 0) R.string.feed_all else R.string.feed_favorite)
    }
}

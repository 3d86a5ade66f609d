/*
 * Runs a search screen with a text field, a vertical result list, a horizontal popular-projects
 * strip and a recent-searches list. The injected presenter is set up in onAttach and started in
 * onCreate, before any view exists. initUI then builds the three adapters in onViewCreated, and
 * render depends on both the adapters and the binding. Each text change goes to the presenter, and
 * render redraws every section from the SearchViewState it receives. Tapping a result or a popular
 * project reports it to the presenter, while tapping a recent search writes it into the field and
 * so starts a new search.
 */
package com.elbenia.ctc.view.search

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import com.elbenia.ctc.CtcApplication
import com.elbenia.ctc.app.R
import com.elbenia.ctc.app.databinding.SearchLayout2Binding
import com.elbenia.ctc.base.BaseFragment
import com.elbenia.ctc.domain.models.v2.widgets.ProjectSearchModel
import com.elbenia.ctc.domain.models.v2.widgets.ProjectUrlWithImageModel
import com.elbenia.ctc.utils.StatusBarColor
import com.elbenia.ctc.utils.adjustUI
import com.elbenia.ctc.utils.hideKeyboard
import com.elbenia.ctc.utils.showKeyboard
import com.elbenia.ctc.view.HorizontalRvItemDecoration
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import javax.inject.Inject

class SearchFragment : BaseFragment<SearchViewState>() {
    private var _binding: SearchLayout2Binding? = null
    /**
     * Throws if used before onCreateView or after onDestroyView has set _binding back to null.
     */
    private val binding get() = _binding!!

    @Inject
    override lateinit var mainPresenter: SearchPresenter

    private lateinit var searchAdapter: SearchAdapter
    private lateinit var popularProjectsAdapter: SearchPopularProjectsAdapter
    private lateinit var recentSearchAdapter: RecentSearchAdapter

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection has to happen here, before onCreate calls mainPresenter, or the lateinit
        // access throws.
        requireActivity().application.let {
            (it as CtcApplication).appComponent.inject(this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mainPresenter.onCreate()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = SearchLayout2Binding.inflate(inflater, container, false)
        adjustUI(binding.root, StatusBarColor.CTC_GREY)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUI()
    }

    private fun initUI() {
        searchAdapter = SearchAdapter(Glide.with(this)) { project: ProjectSearchModel ->
            mainPresenter.onSearchProjectClick(project)
        }
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(SearchItemDecoration(context))
            addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
            adapter = searchAdapter
            // Returning false leaves the touch unconsumed, so scrolling and item clicks still
            // work.
            setOnTouchListener { _, _ ->
                hideKeyboard(binding.recyclerView)
                false
            }
        }

        // A view keeps only its last touch listener, so this replaces the one set on recyclerView
        // above.
        arrayOf(
            binding.recyclerView,
            binding.emptyListTv,
            binding.recentSearchRv,
            binding.popularProjectsRv
        ).forEach { view ->
            view.setOnTouchListener { _, _ ->
                hideKeyboard(binding.editText)
                false
            }
        }

        binding.emptyListTv.setOnTouchListener { _, _ ->
            hideKeyboard(binding.editText)
            false
        }

        popularProjectsAdapter = SearchPopularProjectsAdapter(Glide.with(this)) { project: ProjectUrlWithImageModel ->
            mainPresenter.onSearchPopularProjectClick(project)
        }
        binding.popularProjectsRv.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            addItemDecoration(HorizontalRvItemDecoration(context))
            adapter = popularProjectsAdapter
        }

        // setText fires onTextChanged, so picking a recent search runs it as a new query.
        recentSearchAdapter = RecentSearchAdapter { key: String ->
            binding.editText.setText(key)
        }
        binding.recentSearchRv.apply {
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(RecentSearchItemDecoration(context))
            addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
            adapter = recentSearchAdapter
        }

        binding.editText.requestFocus()
        showKeyboard(binding.editText)

        binding.imgBack.setOnClickListener {
            hideKeyboard(binding.editText)
            activity?.onBackPressed()
        }
        // Sets the clear button's starting state, because the watcher below only reacts to later
        // edits.
        updateImgClearVisibility()

        binding.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                updateImgClearVisibility()
                // Sends the whole field rather than the changed range, and does so on every
                // change, including clearing.
                mainPresenter.onSearchTextChanged(binding.editText.text.toString())
            }

            override fun afterTextChanged(s: Editable?) = Unit
        })
        binding.imgClear.setOnClickListener {
            // Setting null empties the field, which fires the watcher: the clear button hides and
            // an empty query reaches the presenter.
            binding.editText.text = null
        }
    }

    private fun updateImgClearVisibility() {
        binding.imgClear.visibility = if (binding.editText.text.isNotEmpty()) View.VISIBLE else View.GONE
    }

    override fun render(viewState: SearchViewState) {
        val value = viewState.value
        val projectsList = value.searchResults
        val popularProjects = value.popularProjects
        val recentSearch = value.recentSearch
        // Taken from the field, not the view state, and blank counts as empty, so a query of
        // spaces shows recent searches.
        val searchIsEmpty = binding.editText.text.isNullOrBlank()

        // A null searchResults means results are still pending: the spinner shows and the list is
        // hidden.
        binding.progressSearch.isVisible = projectsList == null
        binding.recyclerView.isVisible = projectsList?.isNotEmpty() ?: false
        // Shown only when results arrived empty for a non-blank query, e.g. [] with "abc" shows
        // it, while [] with "" does not.
        binding.emptyListTv.isVisible = projectsList?.isEmpty() ?: false && !searchIsEmpty

        binding.recentSearchHeader.isVisible = recentSearch?.isNotEmpty() ?: false && searchIsEmpty
        binding.recentSearchRv.isVisible = recentSearch?.isNotEmpty() ?: false && searchIsEmpty
        viewState.value.recentSearch?.let { recentSearchAdapter.showList(it) }

        // Popular projects appear when the query is blank or returned nothing, so an empty result
        // falls back to suggestions.
        binding.popularProjectsRv.isVisible = popularProjects?.isNotEmpty() ?: false && (
            searchIsEmpty || projectsList?.isEmpty() ?: false
            )
        binding.popularProjectsHeader.isVisible = popularProjects?.isNotEmpty() ?: false && (
            searchIsEmpty || projectsList?.isEmpty() ?: false
            )
        // The header wording depends only on whether the query is blank.
        binding.popularProjectsHeader.text = if (searchIsEmpty) getString(R.string.search_often) else getString(R.string.popular)
        viewState.value.popularProjects?.let { popularProjectsAdapter.showList(it) }
        // Uses the same condition as the strip, but only while popularProjects is still null.
        binding.progressPopularProjects.isVisible = viewState.value.popularProjects == null && (
            searchIsEmpty || projectsList?.isEmpty() ?: false
            )

        // A null list leaves the previous results in the adapter; they are only hidden by the
        // visibility line above.
        projectsList?.let { searchAdapter.updateItems(it) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, render must not run, because binding would throw.
        _binding = null
    }
}

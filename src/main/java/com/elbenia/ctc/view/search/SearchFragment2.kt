/*
 * Search screen that forwards typed text and item taps to an injected presenter and redraws itself
 * from the view states the presenter hands to render. Injection in onAttach must run before
 * onCreate calls presenter.onCreate, and setupViews runs only once the layout exists. Every edit
 * of the field, including the recent-search and clear actions that set its text, reaches the
 * presenter through one text watcher. render reads both the current field text and the state, so
 * visibility depends on what is typed as well as on the loaded lists.
 */
package com.elbenia.ctc.view.search

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.elbenia.ctc.CtcApplication
import com.elbenia.ctc.R
import com.elbenia.ctc.base.BaseFragment2
import com.elbenia.ctc.domain.models.v2.widgets.ProjectSearchModel
import com.elbenia.ctc.domain.models.v2.widgets.ProjectUrlWithImageModel
import com.elbenia.ctc.utils.StatusBarColor
import com.elbenia.ctc.utils.adjustUI
import com.elbenia.ctc.utils.hideKeyboard
import com.elbenia.ctc.utils.showKeyboard
import com.elbenia.ctc.view.HorizontalRvItemDecoration

import kotlinx.android.synthetic.main.search_layout_2.*

import javax.inject.Inject

class SearchFragment2 : BaseFragment2<SearchViewState>(), SearchProjectClickListener, SearchPopularProjectClickListener, SearchRecentClickListener {

    @Inject
    override lateinit var presenter: SearchPresenter2

    private lateinit var searchAdapter: SearchAdapter2
    private lateinit var popularProjectsAdapter: SearchPopularProjectsAdapter
    private lateinit var recentSearchAdapter: RecentSearchAdapter

    /**
     * The presenter is injected here because onCreate uses it next.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        (requireActivity().application as CtcApplication).appComponent.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter.onCreate()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.search_layout_2, container, false)
        // Applies the grey status bar to the inflated layout before it is returned.
        adjustUI(view, StatusBarColor.CTC_GREY)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The layout's synthetic views only exist from this point, so setup cannot move earlier.
        setupViews()
    }

    override fun onSearchPopularProjectClick(project: ProjectUrlWithImageModel) {
        presenter.onSearchPopularProjectClick(project)
    }

    override fun onSearchProjectClick(project: ProjectSearchModel) {
        presenter.onSearchProjectClick(project)
    }

    /**
     * Setting the text fires the text watcher, so the presenter searches for the tapped term, e.g.
     * "pool", with no direct call.
     */
    override fun onSearchRecentClick(str: String) {
        edit_text.setText(str)
    }

    @SuppressLint("ClickableViewAccessibility")
    fun setupViews() {
        searchAdapter = SearchAdapter2(Glide.with(this), this)
        recycler_view.layoutManager = LinearLayoutManager(recycler_view.context)
        recycler_view.addItemDecoration(SearchItemDecoration(recycler_view.context))
        recycler_view.addItemDecoration(DividerItemDecoration(recycler_view.context, LinearLayoutManager.VERTICAL))
        recycler_view.adapter = searchAdapter

        // A view holds a single touch listener, so the loop below replaces this one on
        // recycler_view.
        recycler_view.setOnTouchListener(KeyboardHidingTouchListener(recycler_view))
        val listenerList = listOf<View>(
            recycler_view,
            empty_list_tv,
            recent_search_rv,
            popular_projects_rv
        )

        for (item in listenerList) {
            item.setOnTouchListener(object: View.OnTouchListener {
                override fun onTouch(view: View, event: MotionEvent): Boolean {
                    edit_text.hideKeyboard()
                    // Returning false leaves the touch unconsumed, so scrolling and item taps
                    // still work after the keyboard hides.
                    return false
                }
            })
        }

        empty_list_tv.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(view: View, event: MotionEvent): Boolean {
                edit_text.hideKeyboard()
                return false
            }
        })

        popularProjectsAdapter = SearchPopularProjectsAdapter(Glide.with(this), this)
        popular_projects_rv.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            addItemDecoration(HorizontalRvItemDecoration(context))
            adapter = popularProjectsAdapter
        }

        recentSearchAdapter = RecentSearchAdapter(this)
        recent_search_rv.apply {
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(RecentSearchItemDecoration(context))
            addItemDecoration(DividerItemDecoration(context, LinearLayoutManager.VERTICAL))
            adapter = recentSearchAdapter
        }

        // The field gets focus first so the keyboard opens for it.
        edit_text.requestFocus()
        edit_text.showKeyboard()

        img_back.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                edit_text.hideKeyboard()
                lifecycleActivity?.onBackPressed()
            }
        })

        // Sets the clear button for the starting text, since the watcher only reacts to later
        // edits.
        updateClearButtonVisibility()
        edit_text.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                updateClearButtonVisibility()
                // Sends the whole current text, not the changed span.
                presenter.onSearchTextChanged(edit_text.text.toString())
            }
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable) {}
        })

        img_clear.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Clearing fires the watcher, which hides this button and sends an empty query.
                edit_text.setText(null)
            }
        })
    }

    fun updateClearButtonVisibility() {
        // Uses isNotEmpty while render uses isNullOrBlank, so text of only spaces shows this
        // button yet render treats the field as empty.
        img_clear.visibility = if (edit_text.text.isNotEmpty()) View.VISIBLE else View.GONE
    }

    override fun render(viewState: SearchViewState) {
        val state = viewState.value

        val isTextInEdit = !edit_text.text.isNullOrBlank()
        // A null result list means a search is still loading, so only the spinner shows.
        progress_search.visibility = if (state.searchResults == null) View.VISIBLE else View.GONE
        recycler_view.visibility = if (state.searchResults.isNullOrEmpty()) View.GONE else View.VISIBLE
        // An empty list shows the empty message only when text is typed; with a blank field
        // nothing appears here.
        empty_list_tv.visibility = if (state.searchResults?.isEmpty() == true && isTextInEdit) View.VISIBLE else View.GONE

        // Recent searches show only while the field is blank and the list has items.
        recent_search_header.visibility = if (state.recentSearch.isNullOrEmpty() || isTextInEdit) View.GONE else View.VISIBLE
        recent_search_rv.visibility = if (state.recentSearch.isNullOrEmpty() || isTextInEdit) View.GONE else View.VISIBLE

        // A null list leaves the adapter's previous items in place.
        state.recentSearch?.let { recentSearchAdapter.updateResults(it) }

        // Example: text "abc", no results and loaded popular projects gives true, and the header
        // below reads R.string.popular instead of R.string.search_often.
        val isPopularProjectsVisible = !state.popularProjects.isNullOrEmpty() && (!isTextInEdit || state.searchResults?.isEmpty() == true)
        popular_projects_rv.visibility = if (isPopularProjectsVisible) View.VISIBLE else View.GONE
        popular_projects_header.visibility = if (isPopularProjectsVisible) View.VISIBLE else View.GONE
        popular_projects_header.setText(if (isTextInEdit) R.string.popular else R.string.search_often)

        state.popularProjects?.let { popularProjectsAdapter.updateProjects(it) }

        // Same condition as the list above, but for popular projects not yet loaded.
        val isPopularProjectsProgressVisible = state.popularProjects == null && (!isTextInEdit || state.searchResults?.isEmpty() == true)
        progress_popular_projects.visibility = if (isPopularProjectsProgressVisible) View.VISIBLE else View.GONE

        // Results are pushed after visibility is set, and a null list keeps the old items.
        state.searchResults?.let { searchAdapter.updateItems(it) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Hides the keyboard on any touch without consuming it.
     */
    class KeyboardHidingTouchListener(private val recyclerView: RecyclerView) : View.OnTouchListener {
        override fun onTouch(view: View, event: MotionEvent): Boolean {
            recyclerView.hideKeyboard()
            return false
        }
    }
}

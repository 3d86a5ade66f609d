/*
 * Shows a paged feed of items for one project, using a presenter that owns loading and state. The
 * project id and title come from the fragment arguments. The presenter is injected in onAttach,
 * gets the id and starts loading in onCreate, and receives this fragment as its view in
 * onViewCreated, once the list is built. View states come back through render, which switches the
 * progress and error layouts and hands items to the adapter. Scrolling near the end of the list
 * asks the presenter for the next page, and item clicks are forwarded to presenter methods.
 */
package com.elbenia.ctc.view.specproject

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.elbenia.ctc.CtcApplication
import com.elbenia.ctc.app.databinding.FrSpecProjectLentaBinding
import com.elbenia.ctc.base.BaseFragment
import com.elbenia.ctc.domain.models.v2.widgets.IProject
import com.elbenia.ctc.domain.models.v2.widgets.LentaItemContentModel
import com.elbenia.ctc.domain.models.v2.widgets.LentaItemModel
import com.elbenia.ctc.utils.StatusBarColor
import com.elbenia.ctc.utils.setStatusBarColor
import com.elbenia.ctc.utils.showDefaultError
import com.elbenia.ctc.view.main.fragments.main.LentaItemDecoration
import com.elbenia.ctc.view.main.fragments.main.adapters.NewLentaAdapter
import com.elbenia.ctc.view.main.view.LoadMoreScrollListener
import javax.inject.Inject

class SpecProjectLentaFragment : BaseFragment<SpecProjectLentaViewState>(),
    NewLentaAdapter.NewLentaClickListener {
    companion object {
        private const val KEY_PROJECT_ID = "projectId"
        private const val KEY_PROJECT_TITLE = "projectTitle"
        /**
         * Puts the id and title into the argument bundle; a null title is stored as is, and the
         * toolbar then has no title.
         */
        fun newInstance(projectId: Long, projectTitle: String?): SpecProjectLentaFragment {
            val args = Bundle()
            args.putLong(KEY_PROJECT_ID, projectId)
            args.putString(KEY_PROJECT_TITLE, projectTitle)
            val pianoChapterFragment = SpecProjectLentaFragment()
            pianoChapterFragment.arguments = args
            return pianoChapterFragment
        }
    }

    private var _binding: FrSpecProjectLentaBinding? = null
    /**
     * Non-null view of _binding; reading it before onCreateView has assigned it throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!


    /**
     * Inner class so it can reach mainPresenter; it ignores the page number and item count,
     * because the presenter works out the next page from the last loaded item.
     */
    inner class SpecProjLoadMoreScrollListener : LoadMoreScrollListener.OnLoadMoreListener {
        override fun onLoadMore(
            currentPage: Int,
            totalItemsCount: Int
        ) {
            mainPresenter.loadMore()
        }
    }


    @Inject
    override lateinit var mainPresenter: SpecProjectLentaPresenter
    private lateinit var adapter: NewLentaAdapter


    /**
     * Injection runs here so that mainPresenter is set before onCreate uses it.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        (requireActivity().application as CtcApplication).appComponent.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing id falls back to 0. The id must be set before subscribe, because loadPage
        // reads it when it builds the request parameters.
        mainPresenter.projectId = requireArguments().getLong(KEY_PROJECT_ID, 0)
        mainPresenter.subscribe()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        setStatusBarColor(requireActivity(), StatusBarColor.CTC_YELLOW)
        _binding = FrSpecProjectLentaBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUi()
        // initUi runs first so that the binding and adapter exist before the presenter gets this
        // view to render into.
        this.mainPresenter.onViewCreated(this)
    }

    private fun initUi() {
        binding.toolbar.title = arguments?.getString(KEY_PROJECT_TITLE)
        // The adapter callbacks route straight to the presenter; the project image click casts the
        // item to IProject, which is the type the presenter takes.
        adapter = NewLentaAdapter(Glide.with(this@SpecProjectLentaFragment),
            { mainPresenter.onFavoriteClick(it) },
            { mainPresenter.onLentaProjectImageClick(it as IProject) },
            { _, it -> mainPresenter.onContentItemClick(it) })


        val recyclerView = binding.listRv
        val layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.layoutManager = layoutManager
        recyclerView.addItemDecoration(LentaItemDecoration(recyclerView.context))
        // The scroll listener shares the list's layout manager, which it needs to see how far the
        // list has been scrolled.
        recyclerView.addOnScrollListener(
            LoadMoreScrollListener(
                layoutManager,
                SpecProjLoadMoreScrollListener()
            )
        )
        recyclerView.adapter = adapter
    }


    override fun render(viewState: SpecProjectLentaViewState) {
        when (viewState) {
            is SpecProjectLentaViewState.Loading -> {
                renderProgressFirst()
            }
            is SpecProjectLentaViewState.Success -> {
                renderResultSuccess(viewState.value, viewState.hasMore)
            }
            is SpecProjectLentaViewState.Failure -> {
                renderResultError(viewState.error)
            }
        }
    }

    private fun renderProgressFirst() {
        binding.lMainError.lError.isVisible = false
        binding.progressLayout.isVisible = true
    }

    private fun renderResultSuccess(list: List<LentaItemModel>, hasMore: Boolean) {
        binding.lMainError.lError.isVisible = false
        binding.progressLayout.isVisible = false
        // The adapter gets the whole list every time, because after loadMore the Success state
        // holds earlier pages plus the new one.
        adapter.setLentaItems(list, hasMore)
    }

    private fun renderResultError(error: Throwable) {
        // Retry calls subscribe, which shows Loading again and reloads from the first page.
        binding.lMainError.lError.showDefaultError(error.message) {
            mainPresenter.subscribe()
        }
        binding.progressLayout.isVisible = false
    }

    /**
     * These interface methods forward to the same presenter methods as the adapter lambdas above.
     */
    override fun onFavoriteClick(item: LentaItemModel) {
        mainPresenter.onFavoriteClick(item)
    }

    override fun onContentItemClick(item: LentaItemContentModel) {
        mainPresenter.onContentItemClick(item)
    }

    override fun onLentaProjectImageClick(item: LentaItemModel) {
        mainPresenter.onLentaProjectImageClick(item as IProject)
    }

}

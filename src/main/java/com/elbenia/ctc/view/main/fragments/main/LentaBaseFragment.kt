/*
 * Shared base for feed screens. It sets up a RecyclerView with NewLentaAdapter, forwards clicks
 * and load-more scrolls to the presenter, and renders each LentaState by toggling the progress and
 * error views. Subclasses supply the views, the presenter and the visibility analytics event. A
 * second scroll listener measures each visible row and sends that event when more than 60 percent
 * of a row shows and its item is not yet marked visible. It then passes the row's position to the
 * adapter.
 */
package com.elbenia.ctc.view.main.fragments.main

import android.graphics.Rect
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.bumptech.glide.Glide
import com.elbenia.ctc.analytics.AnalyticsEvent
import com.elbenia.ctc.analytics.AnalyticsManager
import com.elbenia.ctc.analytics.Screen
import com.elbenia.ctc.base.BaseFragment
import com.elbenia.ctc.domain.models.v2.widgets.LentaItemModel
import com.elbenia.ctc.navigation.MainNavigator
import com.elbenia.ctc.utils.showDefaultError
import com.elbenia.ctc.view.main.fragments.main.adapters.NewLentaAdapter
import com.elbenia.ctc.view.main.view.LoadMoreScrollListener
import javax.inject.Inject

abstract class LentaBaseFragment : BaseFragment<LentaState>(), MainNavigator.Reselectable {
    @Inject
    lateinit var analyticsManager: AnalyticsManager
    abstract val binding: ViewBinding
    abstract override val mainPresenter: LentaBasePresenter
    abstract val recyclerView: RecyclerView
    abstract val progressLayout: View

    abstract val errorLayout: View
    private lateinit var lentaAdapter: NewLentaAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs once per fragment instance, before any view exists, so the first load is requested
        // before initUi has set up the list.
        mainPresenter.onCreate()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initUi needs the subclass's bound views, so it runs here and not in onCreate.
        initUi()
    }

    private fun initUi() {
        // Each adapter callback goes straight to the presenter: the favorite toggle, the project
        // image click, and the content click with its position.
        lentaAdapter = NewLentaAdapter(
            Glide.with(this),
            { mainPresenter.onFavoriteClick(it) },
            { mainPresenter.onLentaProjectImageClick(it) },
            { position, item -> mainPresenter.onContentItemClick(position, item) })
        val context = recyclerView.context
        val linearLayoutManager = LinearLayoutManager(context)
        recyclerView.layoutManager = linearLayoutManager
        recyclerView.addItemDecoration(LentaItemDecoration(context))
        recyclerView.addOnScrollListener(LoadMoreScrollListener(linearLayoutManager,
            object : LoadMoreScrollListener.OnLoadMoreListener {
                // The page number and item count are ignored; the presenter's manager decides
                // which page comes next.
                override fun onLoadMore(currentPage: Int, totalItemCount: Int) {
                    mainPresenter.loadMore()
                }
            }))
        recyclerView.addOnScrollListener(percentVisibleListener)
        recyclerView.adapter = lentaAdapter
    }

    override fun render(viewState: LentaState) {
        when (viewState) {
            is LentaState.Failure -> renderResultError(viewState.error)
            LentaState.Loading -> renderProgressFirst()
            LentaState.Refreshing -> renderProgressRefresh()
            is LentaState.Success -> renderSuccess(viewState.items, viewState.hasMore)
        }
    }

    /**
     * A refresh leaves the current screen untouched.
     */
    private fun renderProgressRefresh() {
    }

    open fun renderProgressFirst() {
        errorLayout.visibility = View.GONE
        progressLayout.visibility = View.VISIBLE
    }

    open fun renderSuccess(items: List<LentaItemModel>, hasMore: Boolean) {
        errorLayout.visibility = View.GONE
        progressLayout.visibility = View.GONE
        // The adapter is given the whole item list each time, together with the hasMore flag.
        lentaAdapter.setLentaItems(items, hasMore)
    }

    open fun renderResultError(error: Throwable) {
        // The retry action reloads from the first page, not the page that failed.
        showDefaultError(errorLayout, error.message) { mainPresenter.loadFirst() }
        progressLayout.visibility = View.GONE
    }


    private val percentVisibleListener = object :
        RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            try {
                // If the layout manager is not linear, this cast throws and the catch below
                // swallows it, so no visibility events are sent.
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                var firstVisiblePosition = layoutManager.findFirstVisibleItemPosition()
                val lastVisiblePosition = layoutManager.findLastVisibleItemPosition()
                val viewRect = Rect()
                recyclerView.getGlobalVisibleRect(viewRect)
                // Walks every position from the first to the last visible one, inclusive.
                while (firstVisiblePosition <= lastVisiblePosition) {
                    val view = layoutManager.findViewByPosition(firstVisiblePosition)
                    if (view != null) {
                        val percentageVisible = getVisibleHeightPercentage(view)
                        val item = lentaAdapter.getItem(firstVisiblePosition)
                        // A null item fails the isVisible == false test and is skipped. The
                        // threshold is strict, so a row exactly 60 percent visible is not
                        // reported.
                        if (percentageVisible > ALLOWABLE_PERCENTAGE_LOGGING && item?.isVisible == false) {
                            analyticsManager.sendEvent(
                                Screen.MAIN, getVisibleAnalyticEvent(
                                    firstVisiblePosition.toString(),
                                    item?.projectId.toString(),
                                    item?.pagingId.toString()
                                )
                            )
                            lentaAdapter.selectVisibleContent(firstVisiblePosition)
                        }
                    }
                    // Breaking before the increment makes the last visible position the final one
                    // checked.
                    if (firstVisiblePosition == lastVisiblePosition) break
                    firstVisiblePosition++
                }
            } catch (e: Exception) {
                // Any error in this pass is only logged, so scrolling itself is unaffected.
                e.printStackTrace()
                Log.d(this::class.java.simpleName, "analytics logging error")
            }
        }

        private fun getVisibleHeightPercentage(view: View): Double {
            val itemRect = Rect()
            // getLocalVisibleRect returns false when no part of the view is visible, and that case
            // reports 0 percent.
            val isParentViewEmpty = view.getLocalVisibleRect(itemRect)
            // Visible height of the item.
            val visibleHeight = itemRect.height().toDouble()
            val height = view.measuredHeight
            // For example, a row 300 px tall with 200 px showing gives 200 / 300 * 100 ≈ 66.7,
            // which is above the threshold.
            val viewVisibleHeightPercentage = visibleHeight / height * 100
            return if (isParentViewEmpty) {
                viewVisibleHeightPercentage
            } else {
                EMPTY_PERCENTAGE_LOGGING
            }
        }
    }

    companion object {
        private const val ALLOWABLE_PERCENTAGE_LOGGING = 60.0
        private const val EMPTY_PERCENTAGE_LOGGING = 0.0
    }

    override fun onFragmentReselected(): Boolean {
        // Passes on the result of scrollToTopIfPossible for the list.
        return scrollToTopIfPossible(recyclerView)
    }

    /**
     * projectId and widgetId become the string "null" when the item or its ids are null.
     */
    abstract fun getVisibleAnalyticEvent(
        position: String,
        projectId: String,
        widgetId: String
    ): AnalyticsEvent
}

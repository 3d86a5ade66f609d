/*
 * Shows the favorites feed and hands LentaBaseFragment its recycler, progress and error views from
 * a view binding. It adds an empty-list placeholder that is visible only after a successful render
 * with no items. The presenter is injected in onAttach through the application's component. It
 * also supplies the favorite-specific visibility analytics event.
 */
package com.elbenia.ctc.view.main.fragments.main

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elbenia.ctc.CtcApplication
import com.elbenia.ctc.analytics.AnalyticsEvent
import com.elbenia.ctc.analytics.VisibilityItem
import com.elbenia.ctc.app.databinding.FavoriteLentaLayoutBinding
import com.elbenia.ctc.domain.models.v2.widgets.LentaItemModel
import javax.inject.Inject

class LentaFavoriteFragment : LentaBaseFragment() {

    @field:Inject
    override lateinit var mainPresenter: LentaFavoritePresenter
    private var _binding: FavoriteLentaLayoutBinding? = null
    /**
     * The non-null assertion throws if the binding is read before onCreateView or after
     * onDestroyView.
     */
    override val binding: FavoriteLentaLayoutBinding get() = _binding!!
    override val recyclerView: RecyclerView get() = binding.favoriteLentaListRv
    override val progressLayout: View get() = binding.favoriteLentaProgressLayout
    override val errorLayout: View get() = binding.lMainError.lError

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FavoriteLentaLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onAttach(context: Context) {
        // Injection happens in onAttach, before onCreateView and any use of mainPresenter.
        super.onAttach(context)
        (requireActivity().application as CtcApplication).appComponent.inject(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the reference stops the fragment from holding the destroyed view hierarchy.
        _binding = null
    }

    override fun renderProgressFirst() {
        super.renderProgressFirst()
        // The placeholder is hidden during a first load so it never shows together with the
        // progress layout.
        binding.emptyListLayout.visibility = View.GONE
    }

    override fun renderSuccess(items: List<LentaItemModel>, hasMore: Boolean) {
        super.renderSuccess(items, hasMore)
        // Example: an empty items list shows the placeholder, and one or more items hide it,
        // whatever hasMore is.
        binding.emptyListLayout.visibility = if (items.isEmpty()) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    override fun renderResultError(error: Throwable) {
        super.renderResultError(error)
        // On an error, only the error layout should be visible, not the empty placeholder.
        binding.emptyListLayout.visibility = View.GONE
    }

    override fun getVisibleAnalyticEvent(
        position: String,
        projectId: String,
        widgetId: String
    ): AnalyticsEvent {
        // The position string is passed unchanged as rawPosition.
        return VisibilityItem.FavoriteVisibilityItem(
            rawPosition = position,
            projectId = projectId,
            widgetId = widgetId
        )
    }

}

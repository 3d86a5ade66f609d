/*
 * Supplies the main feed screen to LentaBaseFragment: the view binding, the list, progress and
 * error views it drives, and the main-screen visibility analytics event. All list, rendering and
 * scroll logic is inherited. The presenter is injected in onAttach, which runs before the base
 * onCreate calls mainPresenter.onCreate(). The binding exists only between onCreateView and
 * onDestroyView, and the view getters read through it.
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
import com.elbenia.ctc.app.databinding.AllLentaLayoutBinding
import javax.inject.Inject

class LentaAllFragment : LentaBaseFragment() {
    private var _binding: AllLentaLayoutBinding? = null

    @Inject
    override lateinit var mainPresenter: LentaAllPresenter

    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null then.
     */
    override val binding get() = _binding!!
    override val recyclerView: RecyclerView get() = binding.allLentaListRv
    override val progressLayout: View get() = binding.allLentaProgressLayout
    override val errorLayout: View get() = binding.lMainError.lError

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = AllLentaLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (requireActivity().application as CtcApplication).appComponent.inject(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding after the view is destroyed keeps the fragment from holding views
        // it no longer shows.
        _binding = null
    }

    override fun getVisibleAnalyticEvent(
        position: String,
        projectId: String,
        widgetId: String
    ): AnalyticsEvent {
        // Receives the adapter position and the item's project and paging ids, already turned into
        // strings by the base scroll listener.
        return VisibilityItem.MainVisibilityItem(position, projectId, widgetId)
    }
}

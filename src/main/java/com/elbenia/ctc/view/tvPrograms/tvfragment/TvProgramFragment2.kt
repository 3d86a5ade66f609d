/*
 * Shows a seven-day TV schedule as swipeable pages under a tab strip. The presenter is injected in
 * onAttach, before any view exists. Once the view is created, setupViewPager builds the dates,
 * hands them to the pager adapter, links the tabs, labels each tab and opens today's page.
 * Changing page later notifies the presenter.
 */
package com.elbenia.ctc.view.tvPrograms.tvfragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import com.elbenia.ctc.CtcApplication
import com.elbenia.ctc.R
import com.elbenia.ctc.view.tvPrograms.adapters.TvProgramVPAdapter
import com.google.android.material.tabs.TabLayout
import java.util.Locale
import javax.inject.Inject
import org.threeten.bp.LocalDate
import org.threeten.bp.format.TextStyle
import androidx.fragment.app.Fragment

class TvProgramFragment2 : Fragment() {
    @Inject
    lateinit var presenter: TvProgramPresenter

    companion object

    // Seven days starting from yesterday
    fun getWeekDates(): List<LocalDate> {
        val dates = mutableListOf<LocalDate>()
        // Starting one day back puts today at index 1; on Wednesday the 10th the list runs from
        // Tuesday the 9th to Monday the 15th.
        var firstDayOfWeek = LocalDate.now().minusDays(1)
        for (i in 0 until 7) {
            dates.add(firstDayOfWeek)
            firstDayOfWeek = firstDayOfWeek.plusDays(1)
        }
        return dates
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (requireActivity().application as CtcApplication).appComponent.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_tv_program_week, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViewPager()
    }

    fun fillTabs(dates: List<LocalDate>) {
        // Tab i is labelled from dates[i], so this must run after setupWithViewPager has created
        // the tabs from the adapter's pages.
        for (i in 0 until requireView().findViewById<TabLayout>(R.id.tl_tv_program).tabCount) {
            requireView().findViewById<TabLayout>(R.id.tl_tv_program).getTabAt(i)?.setCustomView(R.layout.tv_programs_date_line)
            requireView().findViewById<TabLayout>(R.id.tl_tv_program).getTabAt(i)?.text = getString(
                R.string.tv_program_tab_text,
                dates[i].dayOfMonth,
                dates[i].dayOfWeek.getDisplayName(TextStyle.SHORT, Locale("ru"))
            )
        }
    }

    fun setupViewPager() {
        val dates = getWeekDates()
        requireView().findViewById<ViewPager>(R.id.vp_tv_program).adapter =
            TvProgramVPAdapter(childFragmentManager, dates)
        // setupWithViewPager rebuilds the tabs from the adapter, so the adapter is set first and
        // the tabs are relabelled afterwards.
        requireView().findViewById<TabLayout>(R.id.tl_tv_program)
            .setupWithViewPager(requireView().findViewById<ViewPager>(R.id.vp_tv_program))
        fillTabs(dates)
        // Index 1 is today because the list starts yesterday; this is set before the listener is
        // added, so the initial selection does not reach the presenter.
        requireView().findViewById<ViewPager>(R.id.vp_tv_program).currentItem = 1
        requireView().findViewById<ViewPager>(R.id.vp_tv_program).addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                presenter.onTvProgramTabClicked()
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

/*
 * Shows a week of TV schedules as ViewPager pages with a tab strip, one tab per date starting from
 * yesterday. The presenter is injected in onAttach, and the view is built in initUi once the
 * binding exists. Pages come from TvProgramVPAdapter with the date list, and each tab gets a
 * custom layout with the day of month and a short Russian weekday name. Every later page change is
 * reported to the presenter.
 */
package com.elbenia.ctc.view.tvPrograms.tvfragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.elbenia.ctc.CtcApplication
import com.elbenia.ctc.app.R
import com.elbenia.ctc.app.databinding.FragmentTvProgramWeekBinding
import com.elbenia.ctc.view.tvPrograms.adapters.TvProgramVPAdapter
import java.util.Locale
import javax.inject.Inject
import org.threeten.bp.LocalDate
import org.threeten.bp.format.TextStyle

class TvProgramFragment : Fragment() {

    private var _binding: FragmentTvProgramWeekBinding? = null
    /**
     * Throws NullPointerException if read before onCreateView sets the backing field.
     */
    private val binding: FragmentTvProgramWeekBinding
        get() = _binding!!

    @Inject
    lateinit var presenter: TvProgramPresenter

    /**
     * Injecting here makes the presenter ready before onViewCreated installs the page listener
     * that uses it.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        (requireActivity().application as CtcApplication)
            .appComponent.inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentTvProgramWeekBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUi()
    }

    private fun initUi() = with(binding) {
        val dates = createDateList()

        vpTvProgram.adapter = TvProgramVPAdapter(childFragmentManager, dates)
        // This creates the tabs from the adapter, so initTabCustomViews must run after it or
        // tabCount would still be zero.
        tlTvProgram.setupWithViewPager(vpTvProgram)
        initTabCustomViews(dates)
        // Index 1 is today because the list starts at yesterday; it is set before the listener is
        // added, so this initial selection is not reported.
        vpTvProgram.currentItem = 1

        vpTvProgram.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) = presenter.onTvProgramTabClicked()
        })
    }

    private fun initTabCustomViews(dates: List<LocalDate>) = with(binding) {
        // dates[i] assumes the tab count does not exceed the date list size.
        for (i in 0 until tlTvProgram.tabCount) {
            val tab = tlTvProgram.getTabAt(i)
            tab?.setCustomView(R.layout.tv_programs_date_line)
            // The tab text is formatted from the day number and the short weekday name in Russian,
            // for example 5 with the abbreviation for Monday.
            tab?.text = getString(
                R.string.tv_program_tab_text,
                dates[i].dayOfMonth,
                dates[i].dayOfWeek.getDisplayName(TextStyle.SHORT, Locale("ru"))
            )
        }
    }

    // Week of dates starting from yesterday
    private fun createDateList(): List<LocalDate> {
        // If today is a Wednesday, the list runs from Tuesday to the following Monday.
        var date = LocalDate.now().minusDays(1)
        return mutableListOf<LocalDate>().apply {
            repeat(TOTAL_COUNT) {
                add(date)
                date = date.plusDays(1)
            }
        }
    }

    companion object {

        private const val ACTIVE_INDEX = 1
        private const val TOTAL_COUNT = 7
    }
}

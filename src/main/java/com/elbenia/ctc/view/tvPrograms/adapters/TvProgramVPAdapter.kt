/*
 * Pages through a list of dates with one TvProgramDayFragment per date. Only the visible page's
 * fragment is resumed, and the rest stay started. An empty list gives no pages.
 */
package com.elbenia.ctc.view.tvPrograms.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.elbenia.ctc.view.tvPrograms.tvfragment.TvProgramDayFragment
import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeFormatter

class TvProgramVPAdapter(
    fm: FragmentManager,
    private val dates: List<LocalDate>
) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getItem(position: Int): Fragment =
        TvProgramDayFragment.newInstance(
            dates[position].format(DateTimeFormatter.ofPattern("dd-MM-yyyy")))

    override fun getCount(): Int = dates.size
}

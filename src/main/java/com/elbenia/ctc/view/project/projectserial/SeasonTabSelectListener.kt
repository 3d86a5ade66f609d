/*
 * Sends each tab selection's position to the fragment's loadSeasonTracks; the fragment field must
 * be set before any tab is selected.
 */
package com.elbenia.ctc.view.project.projectserial

import com.google.android.material.tabs.TabLayout

class SeasonTabSelectListener : TabLayout.OnTabSelectedListener {
    lateinit var fragment: ProjectSerialFragment2

    override fun onTabReselected(tab: TabLayout.Tab?) {
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
    }

    override fun onTabSelected(tab: TabLayout.Tab) {
        fragment.loadSeasonTracks(tab.position)
    }
}

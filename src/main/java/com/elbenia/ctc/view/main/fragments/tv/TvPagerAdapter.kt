/*
 * Supplies the two TV pages: LiveFragment at position 0 and TvProgramFragment for any other
 * position. instantiateItem records each fragment the pager attaches, and destroyItem forgets it,
 * so getFragment can reach the current instance of a page.
 */
package com.elbenia.ctc.view.main.fragments.tv

import android.util.SparseArray
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.elbenia.ctc.view.main.fragments.live.LiveFragment
import com.elbenia.ctc.view.tvPrograms.tvfragment.TvProgramFragment
import java.lang.ref.WeakReference

/**
 * Адаптер для вкладок телеканала
 * Отображает вкладки "Прямой эфир" и "Передачи"
 *
 * @param manager [FragmentManager]
 */
class TvPagerAdapter(manager: FragmentManager) : FragmentPagerAdapter(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * [SparseArray] с хранением пар ([Int] - [WeakReference] of [Fragment])
     *
     * @see [androidx.viewpager.widget.PagerAdapter]
     */
    private val registeredFragments: SparseArray<WeakReference<Fragment>> = SparseArray()

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // super may return a fragment restored by the FragmentManager rather than one made by
        // getItem, so registering here covers both.
        return (super.instantiateItem(container, position) as Fragment).apply {
            registeredFragments.put(position, WeakReference(this))
        }
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // Removed before super, so getFragment stops returning a page that is being destroyed.
        registeredFragments.remove(position)
        super.destroyItem(container, position, `object`)
    }

    /**
     * With the count fixed at 2, the else branch of getItem only serves position 1.
     */
    override fun getCount(): Int = 2

    override fun getItem(position: Int): Fragment {
        return when (position) {
            0 -> LiveFragment()
            else -> TvProgramFragment()
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : Fragment> getFragment(position: Int): T? {
        // Null when the position was never instantiated or was destroyed, or when its fragment has
        // been garbage collected.
        return registeredFragments[position]?.get() as? T
    }
}

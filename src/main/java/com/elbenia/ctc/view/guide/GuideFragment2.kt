/*
 * Runs a five-page onboarding guide. A ViewPager fills its pages with child fragments built from
 * the `slides` list. This fragment keeps one shared title, description and button and rewrites
 * them from the same list whenever a page is selected. Injection happens in `onAttach`, before any
 * view exists. `onViewCreated` then wires the adapter, page listener and tabs, and draws slide 0
 * by hand. The presenter only receives next, close and destroy events; it never drives the pages.
 */
package com.elbenia.ctc.view.guide

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.elbenia.ctc.CtcApplication
import com.elbenia.ctc.R
import com.elbenia.ctc.utils.adjustUI
import com.google.android.material.button.MaterialButton
import com.google.android.material.tabs.TabLayout
import javax.inject.Inject
import kotlinx.android.parcel.Parcelize

class GuideFragment2 : Fragment() {

    /**
     * Set by the injection in `onAttach`; as a `lateinit` property, reading it before then throws
     * `UninitializedPropertyAccessException`.
     */
    @Inject
    lateinit var presenter: GuidePresenter

    /**
     * A list index equals a ViewPager position, and both `showSlide` and the adapter read this one
     * list. Only the last entry has no description, no ripple and a different button text. The
     * ripple ratios, and the `sizeRatio` default of 5f that no entry overrides, are not read here;
     * they only reach the page fragments inside `SlideViewInfo`.
     */
    private val slides = listOf(
        SlideInfo(
            titleResId = R.string.guide_slide_title_1,
            descriptionResId = R.string.guide_slide_description_1,
            btnTextResId = R.string.guide_next,
            titleLinesCount = 1,
            descriptionLinesCount = 2,
            slideViewInfo = SlideViewInfo(
                imageResId = R.drawable.guide_screen_1,
                ripple = RippleViewInfo(
                    imageResId = R.drawable.ic_onboarding_ripple_1,
                    translationXRatio = 0.3f,
                    translationYRatio = 0.3745f
                )
            )
        ),
        SlideInfo(
            titleResId = R.string.guide_slide_title_2,
            descriptionResId = R.string.guide_slide_description_2,
            btnTextResId = R.string.guide_next,
            titleLinesCount = 1,
            descriptionLinesCount = 2,
            slideViewInfo = SlideViewInfo(
                imageResId = R.drawable.guide_screen_2,
                ripple = RippleViewInfo(
                    imageResId = R.drawable.ic_onboarding_ripple_2,
                    translationXRatio = 0.95f,
                    translationYRatio = 0.466f
                )
            )
        ),
        SlideInfo(
            titleResId = R.string.guide_slide_title_3,
            descriptionResId = R.string.guide_slide_description_3,
            btnTextResId = R.string.guide_next,
            titleLinesCount = 2,
            descriptionLinesCount = 2,
            slideViewInfo = SlideViewInfo(
                imageResId = R.drawable.guide_screen_3,
                ripple = RippleViewInfo(
                    imageResId = R.drawable.ic_onboarding_ripple_3,
                    translationXRatio = 0.94f,
                    translationYRatio = 0.3633f
                )
            )
        ),
        SlideInfo(
            titleResId = R.string.guide_slide_title_4,
            descriptionResId = R.string.guide_slide_description_4,
            btnTextResId = R.string.guide_next,
            titleLinesCount = 2,
            descriptionLinesCount = 2,
            slideViewInfo = SlideViewInfo(
                imageResId = R.drawable.guide_screen_4,
                ripple = RippleViewInfo(
                    imageResId = R.drawable.ic_onboarding_ripple_4,
                    translationXRatio = 0.95f,
                    translationYRatio = 0.33f
                )
            )
        ),
        SlideInfo(
            titleResId = R.string.guide_slide_title_5,
            descriptionResId = null,
            btnTextResId = R.string.guide_start,
            titleLinesCount = 2,
            descriptionLinesCount = 0,
            slideViewInfo = SlideViewInfo(
                imageResId = R.drawable.guide_screen_5,
                ripple = null
            )
        )
    )

    /**
     * Looks up every view again through `requireView()`, so it may only run while the view exists.
     * Any position outside 0..4 throws `IndexOutOfBoundsException`.
     */
    private fun showSlide(position: Int) {
        val slide = slides[position]

        requireView().findViewById<MaterialButton>(R.id.next_button).setText(slide.btnTextResId)

        requireView().findViewById<TextView>(R.id.guide_title).run {
            setText(slide.titleResId)
            maxLines = slide.titleLinesCount
        }

        // A null description hides the view with GONE, so the next slide that has one must set
        // VISIBLE again. For example, swiping back from index 4 to 3 shows the description once
        // more.
        if (slide.descriptionResId != null) {
            requireView().findViewById<TextView>(R.id.guide_description).run {
                visibility = View.VISIBLE
                setText(slide.descriptionResId)
                maxLines = slides[position].descriptionLinesCount
            }
        } else {
            requireView().findViewById<TextView>(R.id.guide_description).run {
                visibility = View.GONE
            }
        }
    }

    override fun onAttach(context: Context) {
        // Runs after `super.onAttach`, so `requireActivity()` has an activity and the presenter is
        // set before `onViewCreated` uses it.
        super.onAttach(context)
        (requireActivity().application as CtcApplication).appComponent.inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // `attachToRoot` is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_guide_3, container, false).also {
            adjustUI(it, null, false, false, false)
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // Tied to the fragment's destruction rather than its view's, so the presenter outlives
        // view re-creation.
        presenter.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Uses `childFragmentManager` because the page fragments are nested inside this fragment.
        val adapter = GuidePagerAdapter2(childFragmentManager, slides)
        val slidesViewPager = requireView().findViewById<ViewPager>(R.id.guide_slides_view_pager)
        slidesViewPager.adapter = adapter

        // `onPageSelected` fires only on a page change, not for the first page shown, so
        // `showSlide(0)` is called below by hand.
        slidesViewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                showSlide(position)
                requireView().findViewById<TextView>(R.id.guide_title).fadeIn()
                requireView().findViewById<TextView>(R.id.guide_description).fadeIn()
            }
        })

        // The tabs take their count from the adapter, so one indicator is created per slide.
        requireView().findViewById<TabLayout>(R.id.guide_tab_layout).setupWithViewPager(slidesViewPager)

        showSlide(0)
        requireView().findViewById<MaterialButton>(R.id.close_button).setOnClickListener {
            presenter.onCloseClicked()
        }
        requireView().findViewById<MaterialButton>(R.id.next_button).setOnClickListener {
            // On the last page the button acts like close. For example, with a count of 5 and
            // `currentItem` 4, it calls `onCloseClicked`. From page 2 it calls `onNextClicked` and
            // moves to 3, and the page listener then updates the texts.
            if (slidesViewPager.currentItem == adapter.count - 1) {
                presenter.onCloseClicked()
            } else {
                presenter.onNextClicked()
                slidesViewPager.currentItem += 1
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    @Parcelize
    data class RippleViewInfo(
        @DrawableRes
        val imageResId: Int,
        val translationXRatio: Float,
        val translationYRatio: Float,
        val sizeRatio: Float = 5f
    ) : Parcelable

    /**
     * Holds only what a page fragment gets; the text fields stay in `SlideInfo`.
     */
    @Parcelize
    data class SlideViewInfo(
        @DrawableRes
        val imageResId: Int,
        val ripple: RippleViewInfo?
    ) : Parcelable

    /**
     * Not `Parcelable`, since it is only read inside this fragment. `descriptionLinesCount` is
     * only used when `descriptionResId` is non-null.
     */
    data class SlideInfo(
        @StringRes
        val titleResId: Int,
        val descriptionResId: Int?,
        val btnTextResId: Int,
        val titleLinesCount: Int,
        val descriptionLinesCount: Int,
        val slideViewInfo: SlideViewInfo
    )

    /**
     * Only the current page reaches RESUMED. The state adapter may destroy pages that go off
     * screen and keep their saved state, and it calls `getItem` whenever a page needs a new
     * fragment.
     */
    class GuidePagerAdapter2(
        fm: FragmentManager,
        private val slides: List<SlideInfo>
    ) : FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        override fun getCount(): Int {
            return slides.size
        }

        override fun getItem(position: Int): Fragment {
            return SlideFragment.newInstance(slides[position].slideViewInfo)
        }
    }

}

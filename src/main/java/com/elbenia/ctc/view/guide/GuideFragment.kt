/*
 * Runs the onboarding guide: a ViewPager shows one SlideFragment per entry in slides, while the
 * title, description and button texts outside the pager are swapped by setSlideInfo whenever a
 * page is selected. The presenter, injected in onAttach, receives the next and close clicks. The
 * next button either advances the pager or, on the last page, closes the guide. The binding exists
 * only between onCreateView and onDestroyView.
 */
package com.elbenia.ctc.view.guide

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.elbenia.ctc.CtcApplication
import com.elbenia.ctc.app.R
import com.elbenia.ctc.app.databinding.FragmentGuide3Binding
import com.elbenia.ctc.utils.StatusBarColor
import com.elbenia.ctc.utils.adjustUI
import javax.inject.Inject
import kotlinx.parcelize.Parcelize

/**
 * Alpha is forced to 0 first so the 300 ms fade to 1 is visible even if the view was already fully
 * shown.
 */
fun TextView.fadeIn() {
    alpha = 0f
    animate().alpha(1f).duration = 300L
}

class GuideFragment : Fragment() {

    /**
     * The index into this list is the pager position used by both setSlideInfo and the adapter, so
     * the page count and the last-slide check follow its size. Only the last entry has no
     * description and no ripple, and it uses the start button text.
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
                    translationXRatio = 0.3F,
                    translationYRatio = 0.3745F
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
                    translationXRatio = 0.95F,
                    translationYRatio = 0.466F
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
                    translationXRatio = 0.94F,
                    translationYRatio = 0.3633F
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
                    translationXRatio = 0.95F,
                    translationYRatio = 0.33F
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

    @Inject
    lateinit var presenter: GuidePresenter

    private var _binding: FragmentGuide3Binding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!

    override fun onAttach(context: Context) {
        // Injecting here, before the view exists, means presenter is set before any click listener
        // can use it.
        super.onAttach(context)
        (requireActivity().application as CtcApplication).appComponent.inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentGuide3Binding.inflate(inflater, container, false)
            .apply {
                this@GuideFragment.adjustUI(
                    root,
                    StatusBarColor.CTC_GREY,
                    offsetStatusBar = false
                )
            }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Pages are child fragments, so they follow this fragment's lifecycle.
        val adapter = GuidePagerAdapter2(childFragmentManager, slides)

        binding.apply {

            guideSlidesViewPager.adapter = adapter

            guideSlidesViewPager.addOnPageChangeListener(
                object : ViewPager.SimpleOnPageChangeListener() {
                    override fun onPageSelected(position: Int) {
                        // Swipes and changes to currentItem in code both land here, so the texts
                        // always follow the shown page.
                        setSlideInfo(position)

                        guideTitle.fadeIn()
                        guideDescription.fadeIn()
                    }
                })

            guideTabLayout.setupWithViewPager(guideSlidesViewPager)

            closeButton.setOnClickListener { presenter.onCloseClicked() }

            nextButton.setOnClickListener {

                // On the last slide the button closes the guide instead of paging forward
                if (guideSlidesViewPager.currentItem == adapter.count - 1) {
                    presenter.onCloseClicked()
                } else {
                    // The analytics event is sent first; moving currentItem then fires
                    // onPageSelected, which updates the texts, e.g. from position 2 to 3.
                    presenter.onNextClicked()
                    guideSlidesViewPager.currentItem += 1
                }
            }
        }

        // The listener is registered after the adapter is set, so the first page's texts are
        // applied directly here, without a fade-in.
        setSlideInfo(0)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view hierarchy while the fragment instance itself may live on.
        _binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.onDestroy()
    }

    /**
     * position must be a valid index into slides. A slide without a description hides that view
     * with GONE so it takes no space, and its line limit is left unchanged; e.g. position 4 shows
     * only the two-line title and the start text.
     */
    private fun setSlideInfo(position: Int) {

        val slide = slides[position]

        binding.apply {

            this.nextButton.setText(slide.btnTextResId)

            guideTitle.setText(slide.titleResId)
            guideTitle.maxLines = slide.titleLinesCount

            if (slide.descriptionResId != null) {
                guideDescription.visibility = View.VISIBLE
                guideDescription.setText(slide.descriptionResId)
                guideDescription.maxLines = slides[position].descriptionLinesCount
            } else {
                guideDescription.visibility = View.GONE
            }
        }
    }

    /**
     * A state pager adapter may destroy off-screen pages and call getItem again later.
     * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT keeps only the selected page resumed.
     */
    class GuidePagerAdapter2(
        fm: FragmentManager,
        private val slides: List<SlideInfo>
    ) : FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        override fun getItem(position: Int): Fragment =
            SlideFragment.newInstance(slides[position].slideViewInfo)

        override fun getCount(): Int = slides.size
    }

    /**
     * Sent to SlideFragment.newInstance inside SlideViewInfo; no slide here overrides sizeRatio,
     * so every one uses 5.
     */
    @Parcelize
    data class RippleViewInfo(
        val imageResId: Int,
        val translationXRatio: Float,
        val translationYRatio: Float,
        val sizeRatio: Float = 5F
    ) : Parcelable

    data class SlideInfo(
        val titleResId: Int,
        val descriptionResId: Int?,
        val btnTextResId: Int,
        val titleLinesCount: Int,
        val descriptionLinesCount: Int,
        val slideViewInfo: SlideViewInfo
    )

    /**
     * The last slide passes a null ripple.
     */
    @Parcelize
    data class SlideViewInfo(
        val imageResId: Int,
        val ripple: RippleViewInfo?
    ) : Parcelable
}

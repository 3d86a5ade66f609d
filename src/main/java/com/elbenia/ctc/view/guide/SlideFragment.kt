/*
 * Shows one onboarding slide image taken from the fragment's arguments. Once Glide has loaded that
 * image, it can place a pulsing RippleLayout with an icon over a point on it. The ripple's size
 * and position come from the loaded drawable's intrinsic size and the ratios in the slide info.
 * The view binding exists only between onCreateView and onDestroyView.
 */
package com.elbenia.ctc.view.guide

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.elbenia.ctc.app.R
import com.elbenia.ctc.app.databinding.OnboardingSlideBinding

class SlideFragment : Fragment() {

    private var _binding: OnboardingSlideBinding? = null

    /**
     * Throws IllegalStateException if used outside the view's lifetime.
     */
    private val binding get() = checkNotNull(_binding)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = OnboardingSlideBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The slide info must be supplied through newInstance; without it the fragment fails here.
        val slideViewInfo = requireNotNull(arguments?.getParcelable<GuideFragment.SlideViewInfo>(SLIDE_VIEW_INFO)) {
            "not found required arg slideViewInfo"
        }
        with(binding) {
            // The ripple and the card stay hidden until the image is ready, so nothing appears
            // over an empty frame.
            rippleLayout.visibility = View.GONE
            cardView.visibility = View.INVISIBLE
            Glide.with(this@SlideFragment)
                .load(slideViewInfo.imageResId)
                .addListener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any,
                        target: Target<Drawable>,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Returning false lets Glide handle the failure as usual; the card and the
                        // ripple then stay hidden.
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        // The card shows for every loaded image; the ripple shows only when the
                        // slide defines one.
                        cardView.visibility = View.VISIBLE
                        val ripple = slideViewInfo.ripple ?: return false
                        // Side of the square icon, derived from the image width; for example, a
                        // width of 600 and a sizeRatio of 10 give 60 px.
                        val imageHeightPx = resource.intrinsicWidth / ripple.sizeRatio
                        with(rippleImage) {
                            setImageResource(ripple.imageResId)
                            val params = layoutParams
                            params.width = imageHeightPx.toInt()
                            params.height = imageHeightPx.toInt()
                            layoutParams = params
                        }
                        val rippleLayoutSize = resources.getDimensionPixelSize(R.dimen.rippleLayoutSize)
                        with(rippleLayout) {
                            visibility = View.VISIBLE
                            // Shifts the layout so its centre sits at the given fraction of the
                            // drawable's size; for example, a width of 600, a ratio of 0.5 and a
                            // layout size of 100 give 300 - 50 = 250.
                            translationX = resource.intrinsicWidth * ripple.translationXRatio - rippleLayoutSize / 2f
                            translationY = resource.intrinsicHeight * ripple.translationYRatio - rippleLayoutSize / 2f
                            startRippleAnimation()
                        }

                        // Returning false lets Glide still put the drawable into slideImage.
                        return false
                    }
                })
                .into(slideImage)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment does not hold the views after its view is gone.
        _binding = null
    }

    companion object {
        private const val SLIDE_VIEW_INFO = "slideViewInfo"

        /**
         * Passes the slide info through the arguments, so it is restored when the system recreates
         * the fragment.
         */
        fun newInstance(slideViewInfo: GuideFragment.SlideViewInfo): SlideFragment {
            return SlideFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(SLIDE_VIEW_INFO, slideViewInfo)
                }
            }
        }
    }
}

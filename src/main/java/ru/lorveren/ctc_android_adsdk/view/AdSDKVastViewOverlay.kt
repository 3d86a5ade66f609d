/*
 * Draws the control layer over a VAST video ad and turns taps into VastViewOverlayListener calls.
 * The init block inflates the layout into this FrameLayout and ties each control, and the overlay
 * background, to one listener method. Callers then drive the display through the can/is setters,
 * which show or hide a single child view, and through updateCounter. addKebabMenu can add a popup
 * menu that opens the recommendation rules or copies the token or the ad link.
 */
package ru.lorveren.ctc_android_adsdk.view

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.MenuRes
import androidx.appcompat.widget.PopupMenu
import ru.lorveren.ctc_android_adsdk.R
import ru.lorveren.ctc_android_adsdk.adSettings.VastViewGoToContext
import ru.lorveren.ctc_android_adsdk.adSettings.VastViewOverlay
import ru.lorveren.ctc_android_adsdk.adSettings.VastViewOverlayListener
import ru.lorveren.models.AdTuneModel

class AdSDKVastViewOverlay @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr), VastViewOverlay {

    companion object {
        /**
         * Opened by the recommendation-rules menu item through openUrl.
         */
        private const val recommendationRules = "https://yandex.ru/legal/recommendations/#index__raltevio"
    }

    /**
     * Read at tap time, so taps do nothing until setActionListener supplies a listener, and
     * passing null mutes them again.
     */
    private var listener: VastViewOverlayListener? = null

    init {
        // attachToRoot is true, so the layout's views become children of this overlay and the
        // findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.vast_overlay, this, true)

        findViewById<TextView>(R.id.skipAd).setOnClickListener { listener?.onSkip() }
        findViewById<ImageView>(R.id.closeAd).setOnClickListener { listener?.onClose() }
        findViewById<TextView>(R.id.openAd).setOnClickListener { listener?.onGoto(VastViewGoToContext.Label) }
        findViewById<ImageView>(R.id.playButton).setOnClickListener { listener?.onPlay() }
        // A tap that no child consumes counts as a fullscreen goto; isInteractive decides whether
        // the overlay accepts such taps.
        setOnClickListener { listener?.onGoto(VastViewGoToContext.Fullscreen) }
    }

    override val view: View = this

    override fun setActionListener(listener: VastViewOverlayListener?) {
            this.listener = listener
    }

    override fun isLoading(isLoading: Boolean) {
        findViewById<ProgressBar>(R.id.progressBar).setVisibleOrGone(isLoading)
    }

    override fun canGoto(canGoto: Boolean) {
        findViewById<TextView>(R.id.openAd).setVisibleOrGone(canGoto)
    }

    override fun canSkip(canSkip: Boolean) {
        findViewById<TextView>(R.id.skipAd).setVisibleOrGone(canSkip)
    }

    override fun canClose(canClose: Boolean) {
        findViewById<ImageView>(R.id.closeAd).setVisibleOrGone(canClose)
    }

    override fun isInteractive(isInteractive: Boolean) {
        // Only the overlay's own clickability changes; the child controls keep their listeners.
        this.isClickable = isInteractive
    }

    override fun isPlaying(isPlaying: Boolean) {
        // The play button is visible exactly when isPlaying is false.
        findViewById<ImageView>(R.id.playButton).setVisibleOrGone(!isPlaying)
    }

    override fun adTitleText(titleText: String?) {
        findViewById<TextView>(R.id.adTitle).text = titleText
    }

    override fun adLinkText(linkText: String?) {
        findViewById<TextView>(R.id.openAd).text = linkText
    }

    override fun updateCounter(current: Double, total: Double) {
        // Remaining whole seconds, truncated: current 3.7 of total 10.0 gives 6. The same number
        // picks the plural form and fills the format.
        val sec = (total - current).toInt()
        // ?.let skips the update when the layout has no countdownText view.
        findViewById<TextView>(R.id.countdownText)?.let { it.text = resources.getQuantityString(R.plurals.seconds, sec, sec) }
    }

    override fun addKebabMenu(model: AdTuneModel?, uri: Uri?) {
        // A null model, or one whose show flag is false, adds no menu and no click listener.
        if (model == null || !model.show) return
        findViewById<ImageView>(R.id.kebabMenu).setVisibleOrGone(true)
        findViewById<ImageView>(R.id.kebabMenu).setOnClickListener { view ->
            val adTuneToken = model.token
            // A uri with a null or blank path gets the menu without the link item; otherwise the
            // copy-link variant is used. Blank tokens are never copied.
            showPopupMenu(view,
                adTuneToken,
                if (uri?.path.isNullOrBlank())
                    R.menu.kebab_menu
                else
                    R.menu.kebab_menu_with_link,
                {openUrl(recommendationRules)},
                { if (!model.token.isNullOrBlank()) context.setClipboard( model.token) },
                { uri?.let{ u -> context.setClipboard(u.toString())} }
            )
        }
    }

    /**
     * Shows a themed PopupMenu anchored to the tapped view. Each known item id runs one callback
     * and reports the click as handled; unknown ids return false.
     */
    private fun showPopupMenu(view: View, token: String? = null, @MenuRes popupMenuId: Int, openRecommendationRules: () -> Unit, copyToken: () -> Unit, copyUrl: () -> Unit) {
        val wrapper = ContextThemeWrapper(context, R.style.popupMenuStyle)
        PopupMenu(wrapper, view).apply {
            setOnMenuItemClickListener { item ->
                when (item.itemId) {
                    R.id.recommendation_rules -> openRecommendationRules()
                    R.id.copy_token -> copyToken()
                    R.id.copy_link -> copyUrl()
                    else -> return@setOnMenuItemClickListener false
                }
                return@setOnMenuItemClickListener true
            }
            // Items must be inflated before the copy_token title is set, or findItem would return
            // null.
            inflate(popupMenuId)
            // With a token, the copy item's title shows it after the erid: prefix; without one,
            // the resource title stays.
            token?.let {
                menu.findItem(R.id.copy_token).title = "erid: $token"
            }
            show()
        }
    }

    /**
     * Starts an ACTION_VIEW intent so the system picks an app for the URL; a null URL does
     * nothing.
     */
    internal fun openUrl(url: String?) {
        if (url == null) return
        val openRecommendationRulesURL = Intent()
        with(openRecommendationRulesURL) {
            action = Intent.ACTION_VIEW
            data = Uri.parse(url)
        }
        context.startActivity(openRecommendationRulesURL)
    }
}

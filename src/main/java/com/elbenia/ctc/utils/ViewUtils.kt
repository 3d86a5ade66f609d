/*
 * Top-level Android UI helpers: an error view with a retry button, relative time labels, progress
 * and error dialogs, window and inset padding, keyboard control, clickable spans, tab and pager
 * callbacks, Glide image loading and run-once lifecycle callbacks. A fragment's adjustUI sets the
 * status bar colour, pads its root through withPaddings and walks up its parent fragments to show
 * or hide the bottom navigation. withPaddings relies on doOnApplyWindowInsets, which snapshots the
 * padding once so that each insets pass adds to that snapshot. The @JvmName functions expose
 * extensions to Java under separate names.
 */
package com.elbenia.ctc.utils

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.elbenia.ctc.app.R
import com.elbenia.ctc.domain.models.v2.widgets.ImageContainerModel
import com.elbenia.ctc.view.main.fragments.main.IBottomNavHolder
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.tabs.TabLayout
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.temporal.ChronoUnit.DAYS
import org.threeten.bp.temporal.ChronoUnit.HOURS
import org.threeten.bp.temporal.ChronoUnit.MINUTES
import org.threeten.bp.temporal.ChronoUnit.SECONDS
import org.threeten.bp.temporal.ChronoUnit.YEARS

/**
 * Makes the error view visible and attaches the listener to its retry button, so the view's layout
 * must contain btn_retry.
 */
fun View.showDefaultError(text: String?, listener: (View) -> Unit) {
    visibility = View.VISIBLE
    context?.showDebugToast(text)
    findViewById<View>(R.id.btn_retry).setOnClickListener(listener)
}

/**
 * The extension above compiles to a static showDefaultError(View, String, Function1), so this
 * top-level twin needs its own JVM name to avoid a signature clash.
 */
@JvmName("showDefaultErrorIn")
fun showDefaultError(view: View, text: String?, listener: (View) -> Unit) = view.showDefaultError(text, listener)

/**
 * Picks the largest unit still below its limit: 59 s gives seconds, 90 s gives "1" of the minutes
 * plural, 30 h gives 1 day. From 7 days on it prints a date, and adds the year only once at least
 * one full year has passed. Any exception gives an empty string.
 */
fun formatDateTime(context: Context, zonedDateTime: ZonedDateTime): String {
    return kotlin.runCatching {
        val nowCtc = ZonedDateTime.now()

        val seconds = SECONDS.between(zonedDateTime, nowCtc)
        if (seconds < 60) {
            // The count both chooses the plural form and fills the format argument; the return
            // leaves formatDateTime, because runCatching is inline.
            return context.resources.getQuantityString(R.plurals.date_seconds, seconds.toInt(), seconds.toInt())
        }

        val minutes = MINUTES.between(zonedDateTime, nowCtc)
        if (minutes < 60) {
            return context.resources.getQuantityString(R.plurals.date_minutes, minutes.toInt(), minutes.toInt())
        }

        val hours = HOURS.between(zonedDateTime, nowCtc)
        if (hours < 24) {
            return context.resources.getQuantityString(R.plurals.date_hours, hours.toInt(), hours.toInt())
        }

        val days = DAYS.between(zonedDateTime, nowCtc)
        if (days < 7) {
            return context.resources.getQuantityString(R.plurals.date_days, days.toInt(), days.toInt())
        }

        // YEARS counts whole elapsed years, so a date from the previous calendar year that is
        // under 12 months old still prints without a year.
        val axisYears = YEARS.between(zonedDateTime, nowCtc)
        val pattern = if (axisYears > 0) "d MMMM yyyy" else "d MMMM"

        zonedDateTime.format(DateTimeFormatter.ofPattern(pattern))
    }.getOrDefault("")
}

/**
 * Passing this as the parent gives the layout's root LayoutParams even when it is not attached.
 */
fun ViewGroup.inflateView(resource: Int, attachToRoot: Boolean = false): View {
    return LayoutInflater.from(context).inflate(resource, this, attachToRoot)
}

/**
 * The dialog is already shown when it is returned, and the caller must dismiss it. The cancel
 * listener fires only on a cancel such as the back key, never on dismiss(), since outside taps are
 * turned off.
 */
fun showProgressDialog(context: Context, @StringRes titleResId: Int, onCancelListener: (() -> Unit)? = null): AlertDialog {
    val view = LayoutInflater.from(context).inflate(R.layout.auth_progress_dialog, null)

    view.findViewById<TextView>(R.id.title_tv).setText(titleResId)

    val dialog = MaterialAlertDialogBuilder(context)
        .setView(view)
        .create()
    dialog.setCanceledOnTouchOutside(false)
    dialog.setOnCancelListener { onCancelListener?.invoke() }
    dialog.show()

    return dialog
}

/**
 * Shows a generic error alert that closes on OK or on a tap outside it, and returns it already
 * showing.
 */
fun Context.showBaseExceptionDialog(): AlertDialog {
    val dialog: AlertDialog = MaterialAlertDialogBuilder(this, R.style.AlertDialogMaterialTheme)
        .setTitle(R.string.base_alert_title)
        .setMessage(R.string.base_alert_message)
        .setPositiveButton(android.R.string.ok) { dialog, _ ->
            dialog.dismiss()
        }
        .create()
    dialog.setCanceledOnTouchOutside(true)
    dialog.show()

    return dialog
}

/**
 * Each pair is a state set and a drawable resource. StateListDrawable uses the first state set
 * that matches, so list specific states first and any empty IntArray default last.
 */
fun Context.createStateListDrawableCompat(items: List<Pair<IntArray, Int>>): StateListDrawable {
    val drawable = StateListDrawable()
    items.forEach {
        val itemDrawable = AppCompatResources.getDrawable(this, it.second)
        drawable.addState(it.first, itemDrawable)
    }

    return drawable
}

/**
 * Content is laid out behind the system bars, the bars are hidden, and a swipe brings them back
 * only for a short time.
 */
fun Window.enableStickyImmersiveMode() {
    WindowCompat.setDecorFitsSystemWindows(this, false)
    WindowInsetsControllerCompat(this, decorView).let { controller ->
        controller.hide(WindowInsetsCompat.Type.systemBars())
        controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
    }
}

fun Activity.setStatusBarColor(color: StatusBarColor) {
    // color.id is a colour resource, resolved against this activity's theme.
    window.statusBarColor = ContextCompat.getColor(this, color.id)
}

@JvmName("setStatusBarColorOf")
fun setStatusBarColor(activity: Activity, color: StatusBarColor) = activity.setStatusBarColor(color)

fun TextView.setTextAndVisibility(text: String?) {
    // Blank text hides the view, but the text is still assigned so the view stays in step.
    visibility = if (text.isNullOrBlank()) View.GONE else View.VISIBLE
    this.text = text
}

fun View.showKeyboard() {
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
        .showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}

/**
 * Flag 0 asks for the keyboard to be hidden without limits; windowToken is null until the view is
 * attached.
 */
fun View.hideKeyboard() {
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(
        windowToken,
        0
    )
}

@JvmName("showKeyboardOn")
fun showKeyboard(view: View) = view.showKeyboard()

@JvmName("hideKeyboardOf")
fun hideKeyboard(view: View) = view.hideKeyboard()

/**
 * markupObj must already be a span on this string: its start and end give the clickable range.
 * Otherwise both are -1 and setSpan rejects the range.
 */
fun SpannableString.setSpanAction(markupObj: Any, action: () -> Unit) {
    setSpan(object : ClickableSpan() {
        override fun onClick(widget: View) {
            // Stops queued input on the widget, so a pending click or long-click on the view
            // itself does not also fire after the span action.
            widget.cancelPendingInputEvents()
            action()
        }
    }, getSpanStart(markupObj), getSpanEnd(markupObj), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
}

fun View.doOnApplyWindowInsets(block: (View, WindowInsetsCompat, InitialPadding) -> Unit) {
    // Create a snapshot of the view's padding state
    val initialPadding = recordInitialPaddingForView(this)

    // Set an actual OnApplyWindowInsetsListener which proxies to the given
    // lambda, also passing in the original padding state
    ViewCompat.setOnApplyWindowInsetsListener(this) { v, insets ->
        block(v, insets, initialPadding)
        // The insets are returned unconsumed, so child views still receive them.
        insets
    }

    // request some insets
    if (ViewCompat.isAttachedToWindow(this)) {
        // We're already attached, just request as normal
        ViewCompat.requestApplyInsets(this)
    } else {
        // We're not attached to the hierarchy, add a listener to
        // request when we are
        addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                // Removing the listener first makes the request run once, on the first attach
                // only.
                this@doOnApplyWindowInsets.removeOnAttachStateChangeListener(this)
                ViewCompat.requestApplyInsets(this@doOnApplyWindowInsets)
            }

            override fun onViewDetachedFromWindow(v: View) = Unit
        })
    }
}

/**
 * Called once, before any insets pass, so later passes add insets to this padding rather than to
 * padding already offset.
 */
private fun recordInitialPaddingForView(view: View) = InitialPadding(
    left = view.paddingLeft,
    top = view.paddingTop,
    right = view.paddingRight,
    bottom = view.paddingBottom
)

/**
 * Call it from a fragment on its root view. The call order does not matter, because each step
 * touches different state.
 */
fun Fragment.adjustUI(
    view: View,
    statusBarColor: StatusBarColor = StatusBarColor.CTC_YELLOW,
    offsetStatusBar: Boolean = true,
    offsetNavBar: Boolean = true,
    offsetBottomNavView: Boolean = true,
    showBottomNavView: Boolean = true
) {
    activity?.setStatusBarColor(statusBarColor)
    view.withPaddings(offsetStatusBar, offsetNavBar, offsetBottomNavView)
    updateBottomNavVisibility(showBottomNavView)
}

/**
 * makeBelowStatusBarColor keeps the content below the status bar (the top inset goes into the
 * padding); makeLightStatusBar asks for dark status bar icons, for a light colour.
 */
fun adjustUI(
    fragment: Fragment,
    root: View,
    statusBarColor: StatusBarColor = StatusBarColor.CTC_YELLOW,
    makeBelowStatusBarColor: Boolean = true,
    makeLightStatusBar: Boolean = true
) {
    // Only offsetStatusBar is passed on; the nav bar and bottom nav defaults stay true.
    fragment.adjustUI(root, statusBarColor, offsetStatusBar = makeBelowStatusBarColor)
    fragment.activity?.window?.let {
        WindowInsetsControllerCompat(it, it.decorView).isAppearanceLightStatusBars = makeLightStatusBar
    }
}

/**
 * Starts at this fragment and moves up through its parents. The first IBottomNavHolder found gets
 * the call; if there is none, nothing happens.
 */
fun Fragment.updateBottomNavVisibility(showBottomNavView: Boolean) {
    var fragment: Fragment? = this

    while (fragment != null) {
        if (fragment is IBottomNavHolder) {
            fragment.setBottomNavVisibility(showBottomNavView)
            break
        } else {
            fragment = fragment.parentFragment
        }
    }
}

/**
 * Only selection reaches the block; reselecting the current tab and unselection are ignored.
 */
fun TabLayout.addOnTabSelectedListener(block: (tab: TabLayout.Tab) -> Unit) {
    addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
        override fun onTabReselected(tab: TabLayout.Tab) {
        }

        override fun onTabUnselected(tab: TabLayout.Tab) {
        }

        override fun onTabSelected(tab: TabLayout.Tab) {
            block(tab)
        }
    })
}

/**
 * Reports only the newly selected page; scroll and scroll-state changes are ignored.
 */
fun ViewPager.addOnPageSelectedListener(block: (Int) -> Unit) {
    addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
        override fun onPageSelected(position: Int) {
            block(position)
        }
    })
}

/**
 * Bottom nav padding is set before doOnApplyWindowInsets records the padding, so the nav-bar inset
 * adds to it: 168 px of nav height plus a 63 px inset gives 231 px. Each setPadding keeps the
 * other sides as they are, so the top and bottom offsets combine.
 */
fun View.withPaddings(
    offsetStatusBar: Boolean = true,
    offsetNavBar: Boolean = true,
    offsetBottomNavView: Boolean = true
): View {
    if (offsetBottomNavView) {
        val bottomPaddingNav = context.resources.getDimensionPixelSize(R.dimen.bottom_nav_height)
        setPadding(paddingLeft, paddingTop, paddingRight, bottomPaddingNav)
    }
    if (offsetStatusBar || offsetNavBar) {
        doOnApplyWindowInsets { _, insets, initialPadding ->
            if (offsetStatusBar) {
                setPadding(
                    paddingLeft,
                    insets.systemWindowInsetTop + initialPadding.top,
                    paddingRight,
                    paddingBottom,
                )
            }
            if (offsetNavBar) {
                setPadding(
                    paddingLeft,
                    paddingTop,
                    paddingRight,
                    insets.systemWindowInsetBottom + initialPadding.bottom,
                )
            }
        }
    }
    return this
}

/**
 * A model with no images loads null, which makes Glide show the fallback drawable without a
 * request; a failed load shows the broken-image drawable.
 */
fun RequestManager.loadImgModel(model: ImageContainerModel): RequestBuilder<Drawable> {
    return load(if (model.images.isNullOrEmpty()) null else model)
        .fallback(R.drawable.ctc_square_img)
        .error(R.drawable.ic_broken_image_grey)
}

// Runs the action right away if the lifecycle has already reached the event's state,
// otherwise once when the target event arrives
fun Fragment.doOnLifecycleEvent(targetEvent: Lifecycle.Event, action: () -> Unit) {
    // If the lifecycle is already at or past the event's state, the action runs synchronously and
    // no observer is added. Pause and stop always wait for the event itself.
    if (targetEvent != Lifecycle.Event.ON_PAUSE && targetEvent != Lifecycle.Event.ON_STOP &&
        lifecycle.currentState.isAtLeast(targetEvent.getToState())
    ) {
        action()
    } else {
        lifecycle.addObserver { observer, _, event ->
            if (event == targetEvent) {
                action()
                // Removing the observer after the first match makes the action run at most once.
                lifecycle.removeObserver(observer)
            }
        }
    }
}

@JvmName("doOnLifecycleEventOf")
fun doOnLifecycleEvent(fragment: Fragment, targetEvent: Lifecycle.Event, action: () -> Unit) =
    fragment.doOnLifecycleEvent(targetEvent, action)

/**
 * For create, start and resume this gives the state the lifecycle is in once the event has
 * arrived. The caller never asks for pause or stop, because its && stops before this call.
 */
private fun Lifecycle.Event.getToState(): Lifecycle.State = when (this) {
    Lifecycle.Event.ON_CREATE -> Lifecycle.State.CREATED
    Lifecycle.Event.ON_START -> Lifecycle.State.STARTED
    Lifecycle.Event.ON_RESUME -> Lifecycle.State.RESUMED
    Lifecycle.Event.ON_PAUSE -> Lifecycle.State.DESTROYED
    Lifecycle.Event.ON_STOP -> Lifecycle.State.DESTROYED
    Lifecycle.Event.ON_DESTROY -> Lifecycle.State.DESTROYED
    Lifecycle.Event.ON_ANY -> Lifecycle.State.DESTROYED
}

/**
 * Wraps the callback in a ReferenceHoldingLifecycleObserver and registers it, so the callback
 * receives the observer to remove.
 */
private fun Lifecycle.addObserver(
    callback: (observer: LifecycleEventObserver, owner: LifecycleOwner, event: Lifecycle.Event) -> Unit
) {
    callback.also {
        addObserver(ReferenceHoldingLifecycleObserver(it))
    }
}

fun Context.showDebugToast(text: String?) {
}

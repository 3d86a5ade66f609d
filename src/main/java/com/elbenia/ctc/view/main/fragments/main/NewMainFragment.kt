/*
 * Hosts the main screen: a bottom navigation bar whose tab choices go to the presenter, and a
 * navigator that owns the child container and reports tab orders back through
 * stackSelectedListener. That listener checks the matching tab, sets the special icon's border and
 * sends an analytics event when the special tab comes up. SpecProjectViewState values reaching
 * render add, enable or remove the special tab at order 2 and load its icon with Glide, whose
 * listener toggles the icon shadow. The binding exists only between onCreateView and
 * onDestroyView.
 */
package com.elbenia.ctc.view.main.fragments.main

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.elbenia.ctc.CtcApplication
import com.elbenia.ctc.analytics.AnalyticsManager
import com.elbenia.ctc.analytics.Screen
import com.elbenia.ctc.analytics.SpecialButton
import com.elbenia.ctc.app.R
import com.elbenia.ctc.app.databinding.FragmentMain2Binding
import com.elbenia.ctc.base.BaseFragment
import com.elbenia.ctc.domain.models.v2.widgets.SpecialProjectModel
import com.elbenia.ctc.navigation.MainNavigator
import com.elbenia.ctc.utils.createStateListDrawableCompat
import com.elbenia.ctc.utils.doOnApplyWindowInsets
import com.elbenia.ctc.view.main.MainActivity
import com.elbenia.ctc.view.specproject.SpecProjectDataHelper
import javax.inject.Inject

class NewMainFragment : BaseFragment<SpecProjectViewState>(), MainActivity.IBackPressed, IBottomNavHolder {

    @Inject override lateinit var mainPresenter: NewMainPresenter
    @Inject lateinit var mainNavigator: MainNavigator
    @Inject lateinit var specProjectDataHelper: SpecProjectDataHelper
    @Inject lateinit var analyticsManager: AnalyticsManager

    private var _binding: FragmentMain2Binding? = null
    /**
     * Throws if used before onCreateView or after onDestroyView, so every binding access must stay
     * inside the view lifecycle.
     */
    private val binding get() = _binding!!

    /**
     * Holds the tab checked before the current one, so the analytics event can name the screen the
     * user came from.
     */
    private var lastSelectedItem: MenuItem? = null
    /**
     * If no tab has the given order, for example after the special tab was removed, nothing is
     * checked, the border goes white and lastSelectedItem becomes null.
     */
    private val stackSelectedListener: (Int) -> Unit = { order ->
        val selectedItem = binding.bottomNavView.menu.findItemIdByOrder(order)
        selectedItem?.isChecked = true

        val isSpec = selectedItem?.itemId == R.id.tab_special
        updateSpecIconCheckedStatus(isSpec)

        if (isSpec) {
            // The screen comes from the previous tab: moving from order 1 to the special tab
            // reports Screen.LIVE. With no container or model, toString on the null id yields the
            // text "null".
            analyticsManager.sendEvent(
                screen = getScreen(binding.bottomNavView.menu, lastSelectedItem?.order),
                event = SpecialButton(
                    projectId = specProjectDataHelper.specProjectContainer?.model?.projectId.toString(),
                    projectTitle = specProjectDataHelper.specProjectContainer?.model?.projectTitle
                )
            )

        }
        lastSelectedItem = selectedItem
    }

    /**
     * Returns the first menu item whose order equals the given one, or null when none does.
     */
    private fun Menu.findItemIdByOrder(order: Int) =
        (0 until size()).map { getItem(it) }.find { it.order == order }

    /**
     * Returning false from both callbacks lets Glide go on to set the drawable or error state on
     * the target itself.
     */
    private val glideSpecialButtonListener = object : RequestListener<Drawable> {

        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable>?,
            isFirstResource: Boolean
        ): Boolean {
            binding.specialProjectIconShadow.visibility = View.GONE
            return false
        }

        override fun onResourceReady(
            resource: Drawable,
            model: Any?,
            target: Target<Drawable>?,
            dataSource: DataSource?,
            isFirstResource: Boolean
        ): Boolean {
            binding.specialProjectIconShadow.visibility = View.VISIBLE
            return false
        }
    }

    /**
     * Injection runs before everything else here because the navigator and presenter used below
     * are injected fields.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        (requireActivity().application as CtcApplication).appComponent.inject(this)
        super.onCreate(savedInstanceState)
        // The saved state lets the navigator restore its stack; onSaveState writes it back.
        mainNavigator.init(this, R.id.main_container, savedInstanceState)
        mainNavigator.stackSelectedListener = stackSelectedListener
        mainPresenter.onCreate()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentMain2Binding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initBottomNavigation()

        // Bottom padding is the padding passed in plus the system bottom inset, e.g. 8 + 48 gives
        // 56 px.
        binding.bottomNavView.doOnApplyWindowInsets { v, insets, padding ->
            binding.bottomNavView.updatePadding(bottom = padding.bottom + insets.systemWindowInsetBottom)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mainNavigator.onSaveState(outState)
    }

    /**
     * A null order or one matching no tab gives Screen.DEFAULT; order 3 gives CATALOG and order 2
     * SPECIAL_PROJECT.
     */
    private fun getScreen(menu: Menu, order: Int?): Screen {
        for (i in 0 until menu.size()) {
            val menuItem = menu.getItem(i)
            if (order == menuItem.order) {
                return when (menuItem.order) {
                    0 -> Screen.MAIN
                    1 -> Screen.LIVE
                    2 -> Screen.SPECIAL_PROJECT
                    3 -> Screen.CATALOG
                    4 -> Screen.MENU
                    else -> Screen.DEFAULT
                }
            }
        }
        return Screen.DEFAULT
    }

    private fun initBottomNavigation() = binding.bottomNavView.run {
        inflateMenu(R.menu.menu_main_bottom)
        // Each item's checked and unchecked icons show as drawn, untinted by the theme.
        itemIconTintList = null

        // Icons are assigned by index, so the inflated menu may hold at most four items here; the
        // special tab is only added later by renderRoundItem.
        for (i in 0 until menu.size()) {
            menu.getItem(i).icon = wrapBottomNavMenuItem(bottomMenuResIds[i].first, bottomMenuResIds[i].second)
        }

        // Returning true lets the bar mark the chosen item as checked.
        setOnNavigationItemSelectedListener {
            mainPresenter.onBottomNavItemSelected(it.order)
            updateSpecIconCheckedStatus(it.itemId == R.id.tab_special)

            true
        }

        // Reselecting the current tab only tells the presenter; the border is left as it is.
        setOnNavigationItemReselectedListener {
            mainPresenter.onBottomNavItemReselected(it.order)

        }

    }

    /**
     * Pairs of checked and unchecked icons, one per inflated tab in menu order; the special tab
     * has no entry.
     */
    private val bottomMenuResIds = listOf(
        R.drawable.icv_home_checked to R.drawable.icv_home_unchecked,
        R.drawable.icv_tv_checked to R.drawable.icv_tv_unchecked,
        R.drawable.icv_catalog_checked to R.drawable.icv_catalog_unchecked,
        R.drawable.icv_menu_checked to R.drawable.icv_menu_unchecked
    )

    /**
     * The state list is matched top down, so the checked entry must come before the empty set,
     * which matches any state.
     */
    private fun wrapBottomNavMenuItem(checkedResId: Int, uncheckedResId: Int) =
        requireContext().createStateListDrawableCompat(
            listOf(
                intArrayOf(android.R.attr.state_checked) to checkedResId,
                intArrayOf() to uncheckedResId
            )
        )

    /**
     * Black border while the special tab is selected, white otherwise.
     */
    private fun updateSpecIconCheckedStatus(isChecked: Boolean) {
        val borderColor = if (isChecked) Color.BLACK else Color.WHITE
        binding.specialProjectIcon.setBorderColor(borderColor)

    }

    /**
     * A Combined state is rendered through its active state; any other state is ignored.
     */
    override fun render(viewState: SpecProjectViewState) {
        when (viewState) {
            is SpecProjectViewState.Loading -> renderProgress()
            is SpecProjectViewState.Combined -> renderActive(viewState.getActive())
            else -> Unit
        }
    }

    /**
     * Only the listed states change the special tab; any other state leaves it as it is.
     */
    private fun renderActive(viewState: SpecProjectViewState) {
        when (viewState) {
            is SpecProjectViewState.Loading -> renderProgress()
            is SpecProjectViewState.Failure -> renderError()
            is SpecProjectViewState.TriviaInfo -> renderTrivia()
            is SpecProjectViewState.SpecProjectInfo -> renderSpecProject(viewState.value)
            else -> Unit
        }
    }

    private fun renderProgress() {
        renderRoundItem(
            isVisible = true,
            isEnabled = false,
            isBackVisible = true,
            isProgressVisible = true
        )
    }

    private fun renderTrivia() {
        renderRoundItem(
            isVisible = true,
            isEnabled = true,
            isBackVisible = true,
            isProgressVisible = false
        )

        // Loading always goes through the shared listener, so the shadow follows whether the icon
        // loaded.
        Glide.with(this)
            .load(R.drawable.ic_trivia)
            .listener(glideSpecialButtonListener)
            .into(binding.specialProjectIcon)
    }

    private fun renderSpecProject(model: SpecialProjectModel?) {
        renderRoundItem(
            isVisible = true,
            isEnabled = true,
            isBackVisible = true,
            isProgressVisible = false
        )

        Glide.with(this)
            .load(model?.images)
            .listener(glideSpecialButtonListener)
            .into(binding.specialProjectIcon)
    }

    /**
     * Removes the special tab and hides both progress and back views.
     */
    private fun renderError() {
        renderRoundItem(
            isVisible = false,
            isEnabled = false,
            isBackVisible = false,
            isProgressVisible = false
        )
    }

    /**
     * When visible, an existing special tab is just enabled or disabled; otherwise one is added at
     * order 2 with an empty title. The back view shows only when asked for and the bottom bar
     * itself is visible.
     */
    private fun renderRoundItem(
        isVisible: Boolean,
        isEnabled: Boolean,
        isBackVisible: Boolean,
        isProgressVisible: Boolean
    ) = binding.bottomNavView.menu.run {
        if (isVisible) {
            findItem(R.id.tab_special)?.let { item ->
                item.isEnabled = isEnabled
            }
                ?: run {
                    add(Menu.NONE, R.id.tab_special, 2, "").let { item ->
                        item.isEnabled = isEnabled
                    }
                }
        } else {
            removeItem(R.id.tab_special)
        }

        binding.specProjectProgress.visibility = if (isProgressVisible) View.VISIBLE else View.GONE
        binding.specProjectBack.visibility = if (isBackVisible && binding.bottomNavView.isVisible) View.VISIBLE else View.GONE
    }

    /**
     * Whether the press was consumed is decided entirely by the navigator.
     */
    override fun handleBackPressed(): Boolean {
        return mainNavigator.handleBackPressed()
    }

    /**
     * The back view is hidden together with the bar, so it never shows without it.
     */
    override fun setBottomNavVisibility(visible: Boolean) {
        binding.bottomNavView.isVisible = visible
        binding.specProjectBack.isVisible = visible
    }
}

/*
 * Hosts the main screen: a bottom navigation bar whose tabs drive MainNavigator's stacks, plus an
 * optional special-project tab. The presence, icon and progress spinner of that tab follow
 * SpecProjectViewState from NewMainPresenter. Taps go from the bar to the presenter by menu order,
 * and stack changes made by the navigator come back through stackSelectedListener to check the
 * matching tab. Both paths recolour the special icon border, black when its tab is active.
 * Dependencies are injected in onCreate before the navigator is initialised, and the menu is built
 * in onViewCreated.
 */
package com.elbenia.ctc.view.main.fragments.main

import android.graphics.Color
import android.graphics.drawable.StateListDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import com.bumptech.glide.Glide
import com.elbenia.ctc.CtcApplication
import com.elbenia.ctc.R
import com.elbenia.ctc.base.BaseFragment2
import com.elbenia.ctc.domain.models.v2.widgets.SpecialProjectModel
import com.elbenia.ctc.navigation.MainNavigator
import com.elbenia.ctc.utils.createStateListDrawableCompat
import com.elbenia.ctc.utils.doOnApplyWindowInsets
import com.elbenia.ctc.view.main.MainActivity2
import com.google.android.material.bottomnavigation.BottomNavigationView
import de.hdodenhof.circleimageview.CircleImageView
import kotlinx.android.synthetic.main.fragment_main_2.*
import javax.inject.Inject

/**
 * Also serves as the back-press handler and the bottom-bar holder, passing back presses to
 * MainNavigator.
 */
@Suppress("unused")
class NewMainFragment2 : BaseFragment2<SpecProjectViewState>(), MainActivity2.IBackPressed, IBottomNavHolder {

    override fun handleBackPressed() = mainNavigator.handleBackPressed()

    @Inject
    lateinit var mainNavigator: MainNavigator

    @Inject
    override lateinit var presenter: NewMainPresenter

    /**
     * The navigator calls this with a stack position, which is matched against menu item order.
     * With the special tab at order 2, position 2 checks that tab and turns its border black.
     */
    private val stackSelectedListener: (Int) -> Unit = { position ->
        val menu = bottom_nav_view.menu
        val menuItem = menu.findMenuItemByOrder(position)
        menuItem?.isChecked = true

        val isSpecial = menuItem != null && menuItem.itemId == R.id.tab_special
        updateSpecialIconBorder(isSpecial)
    }

    /**
     * Index i supplies the checked and unchecked icons for menu item i at setup, so the inflated
     * menu must have at most four items. The special tab is added later and gets no pair.
     */
    @Suppress("RedundantLambdaArrow")
    private val iconResPairs = listOf(
        R.drawable.icv_home_checked to R.drawable.icv_home_unchecked,
        R.drawable.icv_tv_checked to R.drawable.icv_tv_unchecked,
        R.drawable.icv_catalog_checked to R.drawable.icv_catalog_unchecked,
        R.drawable.icv_menu_checked to R.drawable.icv_menu_unchecked
    )

    // Returns the first menu item whose order matches, or null if none does
    private fun Menu.findMenuItemByOrder(order: Int): MenuItem? {
        for (i in 0 until size()) {
            val item = getItem(i)
            if (item.order == order) {
                return item
            }
        }
        return null
    }

    /**
     * Injection must come before anything touches the lateinit mainNavigator or presenter,
     * otherwise that property access throws.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        (requireActivity().application as CtcApplication).appComponent.inject(this)
        super.onCreate(savedInstanceState)
        mainNavigator.init2(this, R.id.main_container, savedInstanceState)
        mainNavigator.setStackSelectedListener(stackSelectedListener)
        presenter.onCreate()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_main_2, container, false)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Lets the navigator restore its stacks from the same bundle that is passed to init2 on
        // recreation.
        mainNavigator.onSaveState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupBottomNav()

        // Padding is built from the initial padding rather than the current one, so repeated inset
        // passes do not stack up. For example, 8 px of initial padding plus a 48 px system bar
        // gives 56 px.
        bottom_nav_view.doOnApplyWindowInsets { _, windowInsets, initialPadding ->
            bottom_nav_view.updatePadding(
                    bottom = initialPadding.bottom + windowInsets.systemWindowInsetBottom
            )
        }
    }

    /**
     * Order matters: the empty state array matches any state, so the checked entry must come first
     * or it would never be chosen.
     */
    private fun setupIconSelector(checkedResId: Int, uncheckedResId: Int): StateListDrawable {
        return createStateListDrawableCompat(requireContext(), listOf(
                intArrayOf(android.R.attr.state_checked) to checkedResId,
                intArrayOf() to uncheckedResId)
        )
    }

    private fun setupBottomNav() {
        with(bottom_nav_view) {
            inflateMenu(R.menu.menu_main_bottom)

            for (i in 0 until menu.size()) {
                menu.getItem(i).icon = setupIconSelector(iconResPairs[i].first, iconResPairs[i].second)
            }

            // Returning true keeps the tapped item shown as selected. The presenter receives the
            // item's order, the same value the navigator later reports back as a stack position.
            setOnNavigationItemSelectedListener {
                presenter.onBottomNavItemSelected(it.order)
                val isSpecial = it.itemId == R.id.tab_special
                updateSpecialIconBorder(isSpecial)
                true
            }

            setOnNavigationItemReselectedListener {
                presenter.onBottomNavItemReselected(it.order)
            }
        }
    }

    private fun applyViewState(viewState: SpecProjectViewState) {
        when (viewState) {
            is SpecProjectViewState.Loading -> showLoading()
            is SpecProjectViewState.Failure -> hideSpecialProject()
            is SpecProjectViewState.TriviaInfo -> showTrivia()
            is SpecProjectViewState.SpecProjectInfo -> showSpecialProject(viewState.value)
        }
    }

    /**
     * Only Combined, whose active state is unwrapped, and Loading are handled. Any other state
     * leaves the views unchanged.
     */
    override fun render(viewState: SpecProjectViewState) {
        when (viewState)  {
            is SpecProjectViewState.Combined -> applyViewState(viewState.active)
            is SpecProjectViewState.Loading -> showLoading()
        }
    }

    private fun hideSpecialProject() {
        updateControlsVisibility(isVisible = false, isEnabled = false, isBackVisible = false, isProgressVisible = false)
    }

    private fun showLoading() {
        updateControlsVisibility(isVisible = true, isEnabled = false, isBackVisible = true, isProgressVisible = true)
    }

    override fun setBottomNavVisibility(visible: Boolean) {
        with(bottom_nav_view) {
            visibility = if (visible) View.VISIBLE else View.GONE
        }

        // The back control is shown exactly when the bar is.
        with(spec_project_back) {
            visibility = if (!visible) View.GONE else View.VISIBLE
        }
    }

    private fun updateControlsVisibility(isVisible: Boolean,
                                         isEnabled: Boolean,
                                         isBackVisible: Boolean,
                                         isProgressVisible: Boolean) {

        val menu = bottom_nav_view.menu
        if (isVisible) {
            // Re-adds the special tab at order 2 with an empty title only when it is missing, so
            // hiding and showing can repeat without creating a duplicate.
            val item = menu.findItem(R.id.tab_special) ?: menu.add(Menu.NONE, R.id.tab_special, 2, "")
            item.isEnabled = isEnabled
        } else {
            menu.removeItem(R.id.tab_special)
        }

        spec_project_progress.visibility = if (isProgressVisible) View.VISIBLE else View.GONE
        // The back control also needs the bar itself to be visible, which matches
        // setBottomNavVisibility.
        spec_project_back.visibility = if (isBackVisible && bottom_nav_view.isVisible) View.VISIBLE else View.GONE
    }

    private fun showSpecialProject(model: SpecialProjectModel?) {
        updateControlsVisibility(true, isEnabled = true, isBackVisible = true, isProgressVisible = false)
        Glide.with(this).load(model?.images).into(special_project_icon)
    }

    private fun showTrivia() {
        updateControlsVisibility(true, isEnabled = true, isBackVisible = true, isProgressVisible = false)
        Glide.with(this).load(R.drawable.ic_trivia).into(special_project_icon)
    }

    private fun updateSpecialIconBorder(isActive: Boolean) {
        special_project_icon.borderColor = if (isActive) Color.BLACK else Color.WHITE
    }
}

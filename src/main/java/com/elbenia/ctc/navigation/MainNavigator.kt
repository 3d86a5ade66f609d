/*
 * Manages five bottom-navigation tabs, each a StackFragment with its own child back stack, inside
 * one container of a host fragment. init must run first: it captures the host's child
 * FragmentManager and lifecycle scope, adds the five stacks on a fresh start, and registers
 * StackLifecycleCallback. That callback detaches every stack but StackVisitor's current host and
 * pushes a root screen into any stack that resumes empty. showBottomNavStack switches tabs by
 * attaching one stack and detaching the rest, while StackVisitor records the visit order that pop
 * walks back through. The suspend helpers wait for ON_RESUME events so deeplinks can chain a tab
 * switch and a push.
 */
package com.elbenia.ctc.navigation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.IdRes
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.elbenia.ctc.utils.ForceWeakReferenceDelegate
import com.elbenia.ctc.utils.WeakReferenceDelegate
import com.elbenia.ctc.utils.WeakReferenceList
import com.elbenia.ctc.utils.args
import com.elbenia.ctc.utils.doOnLifecycleEvent
import com.elbenia.ctc.view.auth.StartAuthFlowFragment
import com.elbenia.ctc.view.auth.authorizationCTC.AgreementFragment
import com.elbenia.ctc.view.auth.authorizationCTC.AgreementType
import com.elbenia.ctc.view.auth.authorizationCTC.LoginCtcFragment
import com.elbenia.ctc.view.auth.authorizationCTC.RegisterCtcFragment
import com.elbenia.ctc.view.auth.authorizationCTC.RestorePasswordFragment
import com.elbenia.ctc.view.auth.authorizationCTC.RestorePasswordMessageFragment
import com.elbenia.ctc.view.main.fragments.catalog.CatalogFragment
import com.elbenia.ctc.view.main.fragments.main.LentaContainerFragment
import com.elbenia.ctc.view.main.fragments.menu.MenuFragment
import com.elbenia.ctc.view.main.fragments.specProject.WebViewFragment
import com.elbenia.ctc.view.main.fragments.tv.TvFragment
import com.elbenia.ctc.view.payment.PaywallContainerFragment
import com.elbenia.ctc.view.project.ProjectContainerFragment
import com.elbenia.ctc.view.search.SearchFragment
import com.elbenia.ctc.view.specproject.SpecProjectContainerFragment
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

@Singleton
class MainNavigator @Inject constructor(
    private val deeplinkHelper: DeeplinkHelper,
    private val rootNavigator: RootNavigator
) {
    /**
     * Implemented by root screens. handleNavItemReselected calls it when the user reselects a tab
     * whose stack holds a single entry; the returned Boolean is ignored here.
     */
    interface Reselectable {
        fun onFragmentReselected(): Boolean
    }

    /**
     * Held through WeakReferenceDelegate. It receives a stack's index each time a StackFragment
     * resumes.
     */
    var stackSelectedListener: ((stackIndex: Int) -> Unit)? by WeakReferenceDelegate()
    /**
     * Both this and lifecycleScope come from the host fragment in init, so they cannot be used
     * before init runs.
     */
    private var fragmentManager: FragmentManager by ForceWeakReferenceDelegate()
    private var lifecycleScope: CoroutineScope by ForceWeakReferenceDelegate()
    /**
     * Stays -1 until init. StackLifecycleCallback compares fragment ids against it to react only
     * to the stack fragments themselves.
     */
    private var containerId: Int = -1

    private lateinit var stackFragments: WeakReferenceList<StackFragment>
    private lateinit var stackVisitor: StackVisitor

    /**
     * The stack currently in use is the first non-detached one, because showBottomNavStack keeps a
     * single stack attached. If all are detached, the first stack is used.
     */
    private val activeStackFragment: StackFragment
        get() = stackFragments.nonNullList.find { !it.isDetached } ?: stackFragments.first()

    /**
     * Fire-and-forget wrapper around showSuspend, run in the host's lifecycle scope.
     */
    fun showBottomFrag2(index: Int) = lifecycleScope.launch {
        showSuspend(index)
    }

    /**
     * Index 1 is the TV stack. If its resumed child is not a TvFragment, the tab is not changed.
     */
    fun showTv(tabIndex: Int) = lifecycleScope.launch {
        val tvFrag = showSuspend(1) as? TvFragment ?: return@launch
        tvFrag.setActiveTab(tabIndex)
    }

    /**
     * Waiting for a resumed child first means the project screen is pushed on top of an existing
     * root screen.
     */
    fun showProject2(projectPageUrl: String, trackId: Long?) = lifecycleScope.launch {
        waitForRoot()
        pushSuspend(ProjectContainerFragment.newInstance(projectPageUrl, trackId))
    }

    fun showSearch2() = lifecycleScope.launch {
        waitForRoot()
        pushSuspend(SearchFragment())
    }

    /**
     * Switches to stack 4, which is Menu in showRoot, then pushes the paywall onto that stack once
     * it is shown.
     */
    fun showPurchase2() = lifecycleScope.launch {
        showSuspend(4)
        pushSuspend(PaywallContainerFragment())
    }

    fun showAuth2() = lifecycleScope.launch {
        showSuspend(4)
        pushSuspend(StartAuthFlowFragment())
    }

    fun init(fragment: Fragment, containerId: Int, savedInstanceState: Bundle?) {
        fragmentManager = fragment.childFragmentManager
        lifecycleScope = fragment.lifecycleScope
        this.containerId = containerId
        stackVisitor = StackVisitor(savedInstanceState)
        fragmentManager.registerFragmentLifecycleCallbacks(StackLifecycleCallback(), false)
        if (savedInstanceState == null) {
            addStackFragments()
        }
        stackFragments = WeakReferenceList(
            addedStackFragments(fragmentManager, 0..4)
        )
    }

    /**
     * Each deeplink screen maps to a stack index or a push, e.g. TvProgram opens stack 1 with TV
     * tab 1. Browser deeplinks are passed on to rootNavigator.
     */
    fun handleDeeplink() {
        deeplinkHelper.consumeDeeplink {
            when (it) {
                is DeeplinkHelper.DeeplinkScreen.Main -> showBottomFrag2(0)
                is DeeplinkHelper.DeeplinkScreen.Live -> showTv(0)
                is DeeplinkHelper.DeeplinkScreen.TvProgram -> showTv(1)
                is DeeplinkHelper.DeeplinkScreen.SpecProject -> showBottomFrag2(2)
                is DeeplinkHelper.DeeplinkScreen.Catalog -> showBottomFrag2(3)
                is DeeplinkHelper.DeeplinkScreen.Menu -> showBottomFrag2(4)
                is DeeplinkHelper.DeeplinkScreen.Search -> showSearch2()
                is DeeplinkHelper.DeeplinkScreen.Subscription -> showPurchase2()
                is DeeplinkHelper.DeeplinkScreen.Authorization -> showAuth2()
                is DeeplinkHelper.DeeplinkScreen.Project -> showProject2(it.projectPageUrl, it.trackId)
                is DeeplinkHelper.DeeplinkScreen.Browser -> rootNavigator.initiateDeeplink(it.path)
            }
        }
    }

    /**
     * The ON_RESUME hook is registered before the push, so the resume event cannot be missed. The
     * coroutine then returns the same fragment once it is resumed.
     */
    suspend fun <T: Fragment> pushSuspend(fragment: T) = suspendCancellableCoroutine<T> {
        doOnLifecycleEvent(fragment, Lifecycle.Event.ON_RESUME) {
            it.resumeIfActive(fragment)
        }
        activeStackFragment.navigator.push(fragment)
    }

    /**
     * Resumes with the active stack's current child, or with the first child that resumes if the
     * stack is still empty.
     */
    suspend fun waitForRoot() = suspendCancellableCoroutine<Fragment?> {
        waitForChild(activeStackFragment, it)
    }

    /**
     * Waits for the active stack to resume before looking up the target stack. An out-of-range
     * index resumes with null but still goes through showBottomNavStack. The child watcher is
     * registered before the switch, so the attach that follows can trigger it.
     */
    suspend fun showSuspend(index: Int) = suspendCancellableCoroutine<Fragment?> { continuation ->
        doOnLifecycleEvent(activeStackFragment, Lifecycle.Event.ON_RESUME) {
            val stackFragment = stackFragments.getOrNull(index)
            if (stackFragment == null) {
                continuation.resumeIfActive(null)
            } else {
                waitForChild(stackFragment, continuation)
            }
            showBottomNavStack(index, true)
        }
    }

    /**
     * Resolves the continuation with the stack's visible child fragment. The callback is
     * non-recursive on the stack's own child manager, so only direct children count, and it
     * unregisters itself after the first one.
     */
    private fun waitForChild(fragment: StackFragment, continuation: CancellableContinuation<Fragment?>) {
        doOnLifecycleEvent(fragment, Lifecycle.Event.ON_RESUME) {
            val current = fragment.navigator.current
            if (current == null) {
                // No child yet: resume once the first child fragment of the stack is resumed
                val fragmentManager = fragment.navigator.fragmentManager
                fragmentManager.registerFragmentLifecycleCallbacks(
                    object : FragmentManager.FragmentLifecycleCallbacks() {
                        override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
                            continuation.resumeIfActive(f)
                            fragmentManager.unregisterFragmentLifecycleCallbacks(this)
                        }
                    },
                    false
                )
            } else {
                continuation.resumeIfActive(current)
            }
        }
    }

    /**
     * Skips resuming a continuation that was already resumed or cancelled, since several callbacks
     * may race to complete the same one.
     */
    internal fun <T> CancellableContinuation<T>.resumeIfActive(item: T) {
        if (isActive) resume(item)
    }

    /**
     * With more than one back stack entry, the stack is cleared back to its first entry, leaving
     * the root. Otherwise the root screen is notified if it is Reselectable.
     */
    fun handleNavItemReselected(position: Int) {
        activeStackFragment.navigator.apply {
            if (fragmentsCount > 1) {
                clear()
            } else {
                (current as? Reselectable)?.onFragmentReselected()
            }
        }
    }

    /**
     * Pops inside the active stack first. Once only its root is left, StackVisitor decides whether
     * to return to an earlier tab. canVisit is false so that going back does not record a new
     * visit. A false result means nothing was handled.
     */
    fun pop(): Boolean {
        if (activeStackFragment.navigator.pop()) return true
        if (!stackVisitor.leave(activeStackFragment.index)) return false
        showBottomNavStack(stackVisitor.currentHost(), false)
        return true
    }

    /**
     * commitNow makes the five fragments findable by tag right away, which addedStackFragments
     * relies on within init.
     */
    private fun addStackFragments() {
        fragmentManager.beginTransaction().apply {
            with(0..4) {
                forEach { i ->
                    add(containerId, StackFragment.newInstance(i), StackFragment.tagWithIndex(i))
                }
            }
            commitNow()
        }
    }

    /**
     * Missing tags give null and are dropped by filterIsInstance, so the list can be shorter than
     * the range.
     */
    private fun addedStackFragments(fm: FragmentManager, range: IntRange): List<StackFragment> {
        return range
            .map { fm.findFragmentByTag(StackFragment.tagWithIndex(it)) }
            .filterIsInstance<StackFragment>()
    }

    /**
     * One bottom-nav tab. It owns a FrameLayout with a generated id, and its StackNavigator pushes
     * screens into that view through the child FragmentManager.
     */
    class StackFragment : Fragment() {

        companion object {
            private const val tagPrefix = "StackFragment"
            fun newInstance(index: Int) = StackFragment().apply {
                this.index = index
                // A fresh view id for each stack, so the five containers never share an id in the
                // layout.
                containerId = View.generateViewId()
            }
            fun tagWithIndex(index: Int) = tagPrefix + index
            /**
             * Reverses tagWithIndex, e.g. "StackFragment3" gives 3. toInt throws if the suffix is
             * not a number.
             */
            fun indexByTag(tag: String) = tag.removePrefix(tagPrefix).toInt()
        }

        var index: Int by args()

        var containerId: Int by args()

        lateinit var navigator: StackNavigator

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // The navigator is created here, so navigator is only usable from onCreate onward.
            navigator = StackNavigator(childFragmentManager, containerId)
        }

        override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View? {
            return FrameLayout(inflater.context).apply {
                id = containerId
            }
        }

        /**
         * Pushes this tab's root screen, chosen by index. Any index outside 0..4 throws.
         */
        fun showRoot() {
            val fragment = when(index) {
                0 -> LentaContainerFragment()
                1 -> TvFragment.newInstance()
                2 -> SpecProjectContainerFragment()
                3 -> CatalogFragment()
                4 -> MenuFragment()
                else -> throw Exception()
            }
            navigator.push(fragment)
        }

    }

    private inner class StackLifecycleCallback: FragmentManager.FragmentLifecycleCallbacks() {
        /**
         * Only the stack fragments placed in the main container are handled. Any stack that is not
         * the current host is detached as soon as it is created, so a fresh start or a restore
         * shows a single tab.
         */
        override fun onFragmentCreated(fm: FragmentManager, f: Fragment, savedInstanceState: Bundle?) {
            if (f.id != containerId) return
            if (f !is StackFragment) return
            if (f.index == stackVisitor.currentHost()) return
            if (!f.isDetached) {
                fm.beginTransaction().detach(f).commit()
            }
        }

        override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
            if (f.id != containerId) return
            // Every fragment placed in the main container is assumed to be a StackFragment; any
            // other type throws here.
            f as StackFragment
            stackSelectedListener?.invoke(f.index)
            // An empty stack receives its root screen the first time it resumes.
            if (f.navigator.current == null) {
                f.showRoot()
            }
        }
    }

    /**
     * Runs one tab's back stack on that tab's child FragmentManager. Entry names carry the
     * container id, so entries can be matched to their container.
     */
    class StackNavigator(
        val fragmentManager: FragmentManager,
        @IdRes
        private val containerId: Int
    ) {
        // Back stack entries are named "<containerId>-<fragment class name>"
        private fun getToEntry(toEntry: String) = "$containerId-$toEntry"

        /**
         * For example, with containerId 123, "123-SearchFragment" matches. An entry with a null
         * name does not match.
         */
        private fun FragmentManager.BackStackEntry.getInContainer() =
            name?.split("-")?.firstOrNull() == containerId.toString()

        private val backStackEntries: List<FragmentManager.BackStackEntry>
            get() = (0 until fragmentManager.backStackEntryCount)
                .map { fragmentManager.getBackStackEntryAt(it) }
                .filter { it.getInContainer() }

        /**
         * Counts every entry in the child manager, not only the entries matched by
         * backStackEntries.
         */
        val fragmentsCount: Int get() = fragmentManager.backStackEntryCount

        val current: Fragment? get() = fragmentManager.findFragmentById(containerId)

        /**
         * Every push, the root included, adds a back stack entry. The commit is asynchronous, so
         * current does not change right away.
         */
        fun push(fragment: Fragment) {
            val backStackName = fragment::class.simpleName?.let { getToEntry(it) }
            fragmentManager.beginTransaction().apply {
                replace(containerId, fragment)
                addToBackStack(backStackName)
                commit()
            }
        }

        /**
         * Pops back to the named entry, by default the first entry of this container. Flag 1 is
         * the inclusive pop, which also removes the named entry; 0 keeps it.
         */
        fun clear(upToTag: String? = null, includeMatch: Boolean = false) {
            val upTo = upToTag ?: backStackEntries.firstOrNull()?.name ?: ""
            fragmentManager.popBackStack(
                upTo,
                if (includeMatch) 1 else 0
            )
        }

        /**
         * Keeps at least one entry, the root screen, and returns false when there is nothing to
         * pop.
         */
        fun pop(): Boolean {
            return if (fragmentManager.backStackEntryCount <= 1) {
                false
            } else {
                fragmentManager.popBackStack()
                true
            }
        }

    }

    fun showProject(projectUrl: String, trackId: Long?) {
        activeStackFragment.navigator.push(ProjectContainerFragment.newInstance(projectUrl, trackId))
    }

    fun showSearch() {
        activeStackFragment.navigator.push(SearchFragment())
    }

    /**
     * The initiator string is passed to the paywall under the "initiator" argument key.
     */
    fun showPurchase(initiator: String) {
        val navigator = activeStackFragment.navigator
        navigator.push(PaywallContainerFragment().apply { arguments = bundleOf(Pair("initiator", initiator)) })
    }

    fun showAuth() = activeStackFragment.navigator.push(StartAuthFlowFragment())

    fun showLoginCtc(email: String) = activeStackFragment.navigator.push(LoginCtcFragment.newInstance(email = email))

    fun showRegisterCtc(email: String) = activeStackFragment.navigator.push(RegisterCtcFragment.newInstance(email = email))

    fun showRestorePassword(email: String) = activeStackFragment.navigator.push(RestorePasswordFragment.newInstance(email))

    fun showRestoreMessage() = activeStackFragment.navigator.push(RestorePasswordMessageFragment())

    /**
     * Clears the active stack, whichever tab that is, back to its first entry.
     */
    fun dropToMenu() = activeStackFragment.navigator.clear()

    fun showUserAgreement() = activeStackFragment.navigator.push(AgreementFragment.newInstance(AgreementType.USER_AGREEMENT))

    fun showPrivacyPolicy() = activeStackFragment.navigator.push(AgreementFragment.newInstance(AgreementType.PRIVACY_POLICY))

    fun showDisableSubHelp() {
        activeStackFragment.navigator.push(WebViewFragment.newInstance("https://tv-channel.example/-subscription-manual/", true))
    }

    fun showBottomFrag(index: Int) {
        showBottomNavStack(index, true)
    }

    /**
     * Builds one transaction. For example, with stack 0 attached and index 2 requested, stack 0 is
     * detached and stack 2 attached; stacks already in the wanted state are skipped.
     */
    private fun showBottomNavStack(index: Int, canVisit: Boolean) {
        if (canVisit) stackVisitor.visit(index)
        fragmentManager.beginTransaction().run {
            stackFragments.forEach { stack ->
                when {
                    stack.index == index && !stack.isDetached -> return@forEach
                    stack.index == index && stack.isDetached -> {
                        attach(stack)
                    }
                    stack.isDetached -> return@forEach
                    else -> detach(stack)
                }
            }
            commit()
        }
    }

    /**
     * Back presses use the same logic as pop.
     */
    fun handleBackPressed(): Boolean = pop()

    /**
     * Saves StackVisitor's history, which init hands back to a new StackVisitor through
     * savedInstanceState.
     */
    fun onSaveState(bundle: Bundle): Bundle = stackVisitor.saveState(bundle)

}

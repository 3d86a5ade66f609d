/*
 * Declares the activity-scoped Dagger graph. ActivityModule supplies the Activity and the
 * presenters, and any other binding comes from ApplicationComponent's provision methods or from
 * classes Dagger can construct. Creating the graph needs an ApplicationComponent instance and an
 * ActivityModule built with the current activity, since Dagger can make neither. Its inject
 * methods fill the @Inject members of MainActivity, the auth screens and MenuFragment.
 */
package com.elbenia.ctc.di.commponents

import com.elbenia.ctc.di.modules.ActivityModule
import com.elbenia.ctc.di.scopes.ActivityScope
import com.elbenia.ctc.view.auth.AuthMainFragment2
import com.elbenia.ctc.view.auth.StartAuthFlowFragment
import com.elbenia.ctc.view.auth.authorizationCTC.LoginCtcFragment
import com.elbenia.ctc.view.auth.authorizationCTC.RegisterCtcFragment
import com.elbenia.ctc.view.auth.authorizationCTC.RestorePasswordFragment
import com.elbenia.ctc.view.auth.authorizationCTC.RestorePasswordMessageFragment
import com.elbenia.ctc.view.main.MainActivity
import com.elbenia.ctc.view.main.fragments.menu.MenuFragment
import dagger.Component

/**
 * The activity's graph: the activity and the screens that sign in through it.
 */
@ActivityScope
@Component(dependencies = [ApplicationComponent::class], modules = [ActivityModule::class])
interface ApiVideomoreComponent {

    fun inject(mainActivity: MainActivity)
    fun inject(startAuthFlowFragment: StartAuthFlowFragment)
    fun inject(menuFragment: MenuFragment)
    fun inject(loginCtcFragment: LoginCtcFragment)
    fun inject(registerCtcFragment: RegisterCtcFragment)
    fun inject(restorePasswordFragment: RestorePasswordFragment)
    fun inject(restorePasswordMessageFragment: RestorePasswordMessageFragment)
    fun inject(authMainFragment2: AuthMainFragment2)
}

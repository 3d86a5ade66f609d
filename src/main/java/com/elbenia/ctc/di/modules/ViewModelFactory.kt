package com.elbenia.ctc.di.modules

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton

/**
 * Makes the view models bound into the application component's map, each anew from its provider.
 */
@Singleton
class ViewModelFactory @Inject constructor(
    private val creators: Map<Class<out ViewModel>, @JvmSuppressWildcards Provider<ViewModel>>
) : ViewModelProvider.Factory {

    /**
     * The cast is unchecked and holds only while each map key is bound to a provider of that same
     * class.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Lookup uses the exact class, so a subclass or an unbound class throws and never falls
        // back.
        val creator = creators[modelClass] ?: throw IllegalArgumentException("No view model bound for $modelClass")
        return creator.get() as T
    }
}

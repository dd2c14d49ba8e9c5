package app.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import mozilla.components.lib.state.Store

/**
 * Keeps a screen's store in a ViewModel, so that the same store outlives configuration changes of
 * its owner; the factory makes it on first use.
 */
class StoreProvider<T : Store<*, *>>(val store: T) : ViewModel() {

    companion object {
        @Suppress("UNCHECKED_CAST")
        fun <T : Store<*, *>> obtainStore(owner: ViewModelStoreOwner, factory: () -> T): T {
            val provider = ViewModelProvider(owner, object : ViewModelProvider.Factory {
                override fun <VM : ViewModel> create(modelClass: Class<VM>): VM = StoreProvider(factory()) as VM
            })
            return (provider.get(StoreProvider::class.java) as StoreProvider<T>).store
        }
    }
}

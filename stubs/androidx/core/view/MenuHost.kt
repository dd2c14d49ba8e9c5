// Stand-in for androidx.core's MenuHost (core 1.7+, implemented by ComponentActivity in activity
// 1.4+; the build links core 1.5.0 and activity 1.2.4). An activity of these versions hosts the
// providers through a headless fragment that takes part in its options menu.
@file:JvmName("MenuHostKt")

package androidx.core.view

import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import java.util.WeakHashMap

/**
 * Unlike androidx.core's MenuHost, this interface has no addMenuProvider overload taking a
 * Lifecycle.State that would show the provider only while the owner is at least in that state.
 */
interface MenuHost {
    fun addMenuProvider(provider: MenuProvider)

    fun addMenuProvider(provider: MenuProvider, owner: LifecycleOwner)

    fun removeMenuProvider(provider: MenuProvider)

    fun invalidateMenu()
}

/** The menu providers of one activity, asked in the order they were added. */
class MenuProviderFragment : Fragment() {
    private val providers = ArrayList<MenuProvider>()

    init {
        setHasOptionsMenu(true)
    }

    internal fun add(provider: MenuProvider) {
        if (provider !in providers) providers.add(provider)
    }

    internal fun remove(provider: MenuProvider) = providers.remove(provider)

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        providers.toList().forEach { it.onCreateMenu(menu, inflater) }
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        providers.toList().forEach { it.onPrepareMenu(menu) }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        providers.toList().any { it.onMenuItemSelected(item) }

    override fun onOptionsMenuClosed(menu: Menu) {
        providers.toList().forEach { it.onMenuClosed(menu) }
    }

    internal companion object {
        const val TAG = "androidx.core.view.MenuProviderFragment"
        val hosts = WeakHashMap<FragmentActivity, MenuProviderFragment>()
    }
}

private fun FragmentActivity.menuProviders(): MenuProviderFragment =
    MenuProviderFragment.hosts.getOrPut(this) {
        supportFragmentManager.findFragmentByTag(MenuProviderFragment.TAG) as? MenuProviderFragment
            ?: MenuProviderFragment().also {
                supportFragmentManager.beginTransaction().add(it, MenuProviderFragment.TAG).commitAllowingStateLoss()
            }
    }

/** Adds the provider to this activity's menu until [owner] is destroyed. */
fun FragmentActivity.addMenuProvider(provider: MenuProvider, owner: LifecycleOwner) {
    if (this is MenuHost) {
        addMenuProvider(provider, owner)
        return
    }
    if (owner.lifecycle.currentState == Lifecycle.State.DESTROYED) return
    menuProviders().add(provider)
    invalidateOptionsMenu()
    owner.lifecycle.addObserver(object : LifecycleEventObserver {
        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            if (event == Lifecycle.Event.ON_DESTROY) {
                source.lifecycle.removeObserver(this)
                removeMenuProvider(provider)
            }
        }
    })
}

fun FragmentActivity.removeMenuProvider(provider: MenuProvider) {
    if (this is MenuHost) {
        removeMenuProvider(provider)
        return
    }
    if (menuProviders().remove(provider)) invalidateOptionsMenu()
}

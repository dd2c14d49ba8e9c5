// Stand-in for androidx.core's MenuProvider (core 1.7+; the build links core 1.5.0): a part of the
// options menu that a screen adds to its activity.
package androidx.core.view

import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem

interface MenuProvider {
    fun onCreateMenu(menu: Menu, menuInflater: MenuInflater)

    fun onPrepareMenu(menu: Menu) {}

    fun onMenuItemSelected(menuItem: MenuItem): Boolean

    fun onMenuClosed(menu: Menu) {}
}

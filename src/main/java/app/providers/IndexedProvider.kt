/*
 * Wraps one of several small deferred lookups in a Function0, choosing the work by the integer
 * kind and casting source to the type that work expects. Calling invoke builds a bookmarks DAO,
 * reads a dialog flag, sends the home screen to the browser, hands back source itself, finds the
 * navigation host or reads a download selection, so source must match the kind.
 */
package app.providers


import androidx.navigation.fragment.NavHostFragment


import com.talvono.browser.oversea.BrowserDirection
import com.talvono.browser.oversea.HomeActivity
import com.talvono.browser.oversea.R
import com.talvono.browser.oversea.data.database.BookmarksDao_Impl
import com.talvono.browser.oversea.data.database.BrowserDatabase2_Impl
import com.talvono.browser.oversea.downloads.BrowserStartDownloadDialogFragment
import com.talvono.browser.oversea.home.HomeFragment
import com.talvono.browser.oversea.library.browserdownloads.BrowserDownloadFragment



class IndexedProvider(@JvmField val kind: Int, @JvmField val source: Any?) : Function0<Any?> {
    override fun invoke(): Any? {
        // Any kind other than 0, 2, 3, 10 and 13 falls to the else branch, which expects a
        // BrowserDownloadFragment and yields its selected items, or null when none are set.
        return when (kind) {
            0 -> BookmarksDao_Impl(source as BrowserDatabase2_Impl)

            // A missing arguments bundle gives false through the elvis, and getBoolean also gives
            // false when the key is absent.
            2 -> (source as BrowserStartDownloadDialogFragment).arguments?.getBoolean("start_download_immediately") ?: false
            3 -> {
                val fragment = source as HomeFragment
                fragment.logger.debug("showLastUnclosedPageTips navigateToBrowser", null)
                val activity = fragment.activity
                // When the activity is not a HomeActivity only the log line runs.
                if (activity is HomeActivity) {
                    activity.navigateToBrowser(BrowserDirection.FromHome)
                }
                // Returns Unit so this branch still gives the when expression a value.
                Unit
            }
            10 -> source
            // The cast throws if the container holds no fragment or a fragment of another type.
            13 -> (source as HomeActivity).supportFragmentManager.findFragmentById(R.id.container) as NavHostFragment
            else -> (source as BrowserDownloadFragment).viewModel.selectedItems.value as Set<*>?
        }
    }
}

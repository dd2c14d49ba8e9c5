package app.common

import android.content.Context
import android.view.View
import android.widget.Toast
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings
import com.google.android.material.snackbar.Snackbar
import mozilla.components.browser.state.search.SearchEngine
import mozilla.components.browser.state.state.SearchState
import mozilla.components.browser.state.state.searchEngines
import mozilla.components.browser.state.state.selectedOrDefaultSearchEngine
import radios.CheckableRadio

/** View, message and search-engine helpers shared by the screens. */
object ViewUtils {

    /** The descendant of [view] with [id], or null; the same lookup the view bindings use. */
    @JvmStatic
    fun <T : View> findChildViewById(view: View, @IdRes id: Int): T? = ViewBindings.findChildViewById(view, id)

    @JvmStatic
    fun findChildView(view: View, @IdRes id: Int): View? = ViewBindings.findChildViewById(view, id)

    /** A short toast with [res], when the fragment is still attached. */
    @JvmStatic
    fun showToast(@StringRes res: Int, fragment: Fragment) {
        fragment.context?.let { Toast.makeText(it, res, Toast.LENGTH_SHORT).show() }
    }

    @JvmStatic
    fun showShortToast(fragment: Fragment, @StringRes res: Int) = showToast(res, fragment)

    @JvmStatic
    fun showToastMessage(fragment: Fragment, message: String) {
        fragment.context?.let { Toast.makeText(it, message, Toast.LENGTH_SHORT).show() }
    }

    @JvmStatic
    fun showMessage(@StringRes res: Int, fragment: Fragment) = showToast(res, fragment)

    @JvmStatic
    fun showMessage(fragment: Fragment, message: String) = showToastMessage(fragment, message)

    @JvmStatic
    fun showMessage(context: Context, @StringRes res: Int) = Toast.makeText(context, res, Toast.LENGTH_SHORT).show()

    @JvmStatic
    fun showText(fragment: Fragment, message: String) = showToastMessage(fragment, message)

    @JvmStatic
    fun showHint(@StringRes res: Int, fragment: Fragment) = showToast(res, fragment)

    /** A short snackbar with [res] over the fragment's view; nothing when the view is gone. */
    @JvmStatic
    fun showSnackbar(@StringRes res: Int, fragment: Fragment) {
        fragment.view?.let { Snackbar.make(it, res, Snackbar.LENGTH_SHORT).show() }
    }

    @JvmStatic
    fun setToolbarTitle(@StringRes res: Int, fragment: Fragment) {
        fragment.activity?.title = fragment.getString(res)
    }

    /** Sets [flags] as the system UI visibility of the fragment's window. */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun setSystemUiFlags(flags: Int, fragment: Fragment) {
        fragment.activity?.window?.decorView?.systemUiVisibility = flags
    }

    /** Makes the radios one group: checking one unchecks the others. */
    @JvmStatic
    fun addToRadioGroup(vararg radios: CheckableRadio) {
        for (radio in radios) {
            for (other in radios) {
                if (other !== radio) radio.addRadioButton(other)
            }
        }
    }

    @JvmStatic
    fun getSearchEngine(state: SearchState): SearchEngine? = state.selectedOrDefaultSearchEngine

    @JvmStatic
    fun findSearchEngine(state: SearchState): SearchEngine? = state.selectedOrDefaultSearchEngine

    @JvmStatic
    fun getSearchEngines(state: SearchState): List<SearchEngine> = state.searchEngines

    @JvmStatic
    fun countTabs(tabs: List<*>): Int = tabs.size

    @JvmStatic
    fun <T> toArrayList(items: List<T>): ArrayList<T> = ArrayList(items)

    @JvmStatic
    fun checkArgument(valid: Boolean) {
        require(valid)
    }

    @JvmStatic
    fun checkArgumentWithMessage(message: String, valid: Boolean) {
        require(valid) { message }
    }
}

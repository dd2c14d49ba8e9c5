/*
 * Acts as both a pull-to-refresh and a window-insets listener, choosing its role by casting owner.
 * A refresh always reloads the feedback history adapter, whatever the kind. For insets, kind 0 and
 * the default kind share one routine, for BrowserSearchFragment and AppSearchFragment
 * respectively. It turns the bottom of the type 8 insets into a flag on the fragment, lifts the
 * fragment's input view by a bottom margin, toggles that view's visibility and pads the root view.
 * Kind 1 delegates to InsetsHandler.applyTo.
 */
package app.callback

import android.view.View
import android.view.ViewGroup
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.insets.InsetsHandler
import com.talvono.browser.oversea.appsearch.AppSearchFragment
import com.talvono.browser.oversea.search.BrowserSearchFragment
import com.talvono.browser.oversea.settings.feedback.FeedbackHistoryFragment
import com.talvono.browser.oversea.view.InputEnhanceView

class CallbackDispatcher(val kind: Int, val owner: Any) : OnApplyWindowInsetsListener,
    SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        (owner as FeedbackHistoryFragment).historyAdapter.refresh()
    }

    override fun onApplyWindowInsets(view: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        when (kind) {
            0 -> {
                // Example: a bottom of 800 sets the flag true, gives the input view an 800 margin
                // and drops the root's bottom padding to 0. A bottom of 0 clears the flag and
                // restores the type 2 bottom padding.
                val imeBottom = windowInsets.getInsets(8).bottom
                val fragment = owner as BrowserSearchFragment
                fragment.isInputEnhanceEnabled = imeBottom > 0
                val inputEnhanceView: View = fragment.binding!!.inputView as InputEnhanceView
                val layoutParams = inputEnhanceView.layoutParams as ViewGroup.LayoutParams
                // Only margin-capable params get the new margin; other params are reassigned
                // unchanged.
                if (layoutParams is ViewGroup.MarginLayoutParams) {
                    layoutParams.bottomMargin = imeBottom
                }
                inputEnhanceView.layoutParams = layoutParams
                (fragment.binding!!.inputView as InputEnhanceView).visibility =
                    if (fragment.isInputEnhanceVisible()) View.VISIBLE else View.GONE
                val top = windowInsets.getInsets(1).top
                // Top padding comes from type 1 insets, and left, right and bottom come from type
                // 2.
                view.setPadding(
                    windowInsets.getInsets(2).left,
                    top,
                    windowInsets.getInsets(2).right,
                    if (fragment.isInputEnhanceEnabled) 0 else windowInsets.getInsets(2).bottom
                )
                return windowInsets
            }

            1 -> {
                (owner as InsetsHandler).applyTo(view)
                // The insets are returned unconsumed, so the same object also reaches listeners
                // further down.
                return windowInsets
            }

            else -> {
                // Same steps as kind 0, except that visibility follows canWebSearch and the flag
                // is isPlainQueryAllowed.
                val imeBottom = windowInsets.getInsets(8).bottom
                val z1 = imeBottom > 0

                (owner as AppSearchFragment).run {
                    isPlainQueryAllowed = z1
                    val footerView: View = viewBinding!!.footerView as InputEnhanceView
                    val layoutParams = footerView.layoutParams as ViewGroup.LayoutParams
                    if (layoutParams is ViewGroup.MarginLayoutParams) {
                        layoutParams.bottomMargin = imeBottom
                    }
                    footerView.layoutParams = layoutParams
                    (viewBinding!!.footerView as InputEnhanceView).visibility =
                        if (canWebSearch()) View.VISIBLE else View.GONE

                    val top = windowInsets.getInsets(1).top
                    view.setPadding(
                        windowInsets.getInsets(2).left,
                        top,
                        windowInsets.getInsets(2).right,
                        if (isPlainQueryAllowed) 0 else windowInsets.getInsets(2).bottom
                    )
                }
                return windowInsets
            }
        }
    }
}

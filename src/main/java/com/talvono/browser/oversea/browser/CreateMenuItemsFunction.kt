/*
 * Wraps BaseBrowserFragment.createMenuItems as a (Context, View) function, so the screen's
 * long-press menu entries can be passed as a lambda.
 */
package com.talvono.browser.oversea.browser

import android.content.Context
import android.view.View
import mozilla.components.feature.contextmenu.ContextMenuCandidate

internal class CreateMenuItemsFunction(
    private val fragment: BaseBrowserFragment
) : (Context, View) -> List<ContextMenuCandidate> {

    override fun invoke(context: Context, view: View) = fragment.createMenuItems(context, view)
}

/*
 * Shows the text of a scanned QR code, which arrives as a navigation argument, with a menu to copy
 * it or open it in the browser. onCreateView builds the binding by hand, onViewCreated fills it
 * and registers the menu for the view's lifecycle, and onDestroyView clears it. The binding is
 * therefore set only while the view exists.
 */
package com.talvono.browser.oversea.search.qr

import android.content.ClipData
import android.content.ClipboardManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.MenuProvider
import androidx.core.view.addMenuProvider
import androidx.navigation.fragment.navArgs
import app.download.binding.TitleOnlyBinding
import app.history.input.QrResultFragmentArgs
import base.BaseFragment
import com.talvono.browser.oversea.BrowserDirection
import com.talvono.browser.oversea.HomeActivity
import com.talvono.browser.oversea.R
import com.talvono.browser.oversea.ext.requireComponents
import com.talvono.browser.oversea.ext.setFragmentTitle
import app.common.ViewUtils
import app.history.util.BrowserUtils

class QrResultFragment : BaseFragment(), MenuProvider {
    private val args by navArgs<QrResultFragmentArgs>()

    /**
     * Read with !! in onViewCreated, which runs after onCreateView has set it.
     */
    private var binding: TitleOnlyBinding? = null

    @Suppress("NestedBlockDepth")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.title_only, container, false)
        // If the title view is missing, the exception names the missing resource ID rather than
        // failing later on a null.
        val textView = ViewUtils.findChildViewById(view, R.id.title) as TextView?
        if (textView == null) {
            val name = view.getResources().getResourceName(R.id.title)
            throw NullPointerException("Missing required view with ID: ".plus(name))
        }
        // Assumes the root of title_only is a FrameLayout; any other root type throws
        // ClassCastException here.
        val root = view as FrameLayout
        binding = TitleOnlyBinding(root, textView)
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // Set on every resume so the title is restored when returning to this screen.
        setFragmentTitle(getString(R.string.follow_link))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val activity = this.activity
        // Toolbar and action bar setup happen only when the host is HomeActivity; other hosts skip
        // it.
        if (activity is HomeActivity) {
            activity.showToolbar()
            BrowserUtils.configureActionBar(activity)
        }

        // Tied to viewLifecycleOwner, so the menu provider is removed when the view is destroyed.
        requireActivity().addMenuProvider(this, viewLifecycleOwner)
        binding!!.textView.text = args.result
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        return when (menuItem.itemId) {
            R.id.copy -> {
                // Returns true even when there is no context or clipboard, so the item counts as
                // handled without copying anything.
                val context = context ?: return true
                val clipboard = ContextCompat.getSystemService(context, ClipboardManager::class.java) ?: return true
                clipboard.setPrimaryClip(ClipData.newPlainText("result", args.result))
                ViewUtils.showToast(R.string.preferences_testing_copied_to_clipboard, this)
                true
            }
            // Despite its ID, this item loads the result in the browser as a search term or URL,
            // using the engine found in the core store's search state. Outside HomeActivity it
            // does nothing but still returns true.
            R.id.share -> {
                val shareText = args.result

                val activity = this.activity
                if (activity is HomeActivity) {
                    activity.openToBrowserAndLoad(
                        searchTermOrURL = shareText,
                        from = BrowserDirection.FromQrResult,
                        engine = ViewUtils.findSearchEngine(requireComponents.core.store.state.search)
                    )
                }

                true
            }
            else -> false
        }
    }

    /**
     * The item IDs of this menu are matched in onMenuItemSelected; any other ID returns false
     * there.
     */
    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.qr_share_menu, menu)
    }
}

/*
 * Builds a search row for history or bookmarks from an inflated layout. It finds a search icon, a
 * clear icon, an edit text and a LinearLayout; the LinearLayout is looked up only so that a layout
 * missing it throws. The clear icon and the edit text are kept in an AppItemBinding. Search
 * clicks, text changes and clear clicks go to handler objects that receive this view. The listener
 * and callback hooks are not read within this file.
 */
package com.talvono.browser.oversea.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import app.actions.FragmentClickListener2
import app.binding.AppItemBinding
import app.browser.dispatch.ClickHandler
import androidx.viewbinding.ViewBindings
import app.ui.listener.ForwardingTextWatcher

class BrowserHistoryOrBookmarkSearchView(context: Context, attrs : AttributeSet?) : FrameLayout(context, attrs, 0) {
    @JvmField var listener: ((String) -> Unit)? = null
    @JvmField internal val binding: AppItemBinding
    @JvmField var callback: (() -> Unit)? = null

    init {
        val inflater: LayoutInflater = LayoutInflater.from(context)
        val root = inflater.inflate(2131493204, this, false)
        addView(root)

        // A missing view throws a NullPointerException with the resource name, built by the concat
        // helper below.
        val searchBtn = ViewBindings.findChildViewById<ImageView>(root, 2131296453)
            ?: throw NullPointerException("Missing required view with ID: ".concat(root.resources.getResourceName(2131296453)))

        val clearBtn = ViewBindings.findChildViewById<ImageView>(root, 2131296540)
            ?: throw NullPointerException("Missing required view with ID: ".concat(root.resources.getResourceName(2131296540)))

        val editText = ViewBindings.findChildViewById<EditText>(root, 2131296675)
            ?: throw NullPointerException("Missing required view with ID: ".concat(root.resources.getResourceName(2131296675)))

        (ViewBindings.findChildViewById<LinearLayout>(root, 2131296817)
            ?: throw NullPointerException("Missing required view with ID: ".concat(root.resources.getResourceName(2131296817))))

        // The clear icon and the edit text are first stored under the clearButton and editText
        // names.
        val viewBundle = AppItemBinding().apply {
            this.clearButton = clearBtn
            this.editText = editText
        }

        binding = viewBundle
        // The same two views are stored again under clearIcon and searchEdit, so code reading
        // either pair of names finds them.
        viewBundle.clearIcon = clearBtn
        viewBundle.searchEdit = editText

        searchBtn.setOnClickListener(ClickHandler(12, this))
        // The watcher is registered after binding is assigned, so any change it forwards sees a
        // complete binding.
        editText.addTextChangedListener(ForwardingTextWatcher(0, this))
        clearBtn.setOnClickListener(FragmentClickListener2(13, this))
    }

}

/** Java's String.concat, as the missing-view messages above are built. */
private fun String.concat(other: String): String = this + other

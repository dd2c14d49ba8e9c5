/*
 * Builds the home page's search box from an inflated layout whose root must be a ConstraintLayout.
 * A tap anywhere on the root goes to a shared click handler. A tap on one image calls onHomeClick.
 * The binding is created lazily from the first child, the root added in init, and onBackClick's
 * setter uses it to show or hide the back arrow and wire its tap.
 */
package com.talvono.browser.oversea.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.actions.UiClickListener
import androidx.viewbinding.ViewBindings
import app.download.binding.ViewHomeSearchBinding
import mozilla.components.support.base.log.logger.Logger

class BrowserHomeSearchView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, 0) {
    @JvmField val logger: Logger = Logger("BrowserHomeSearchView")
    @JvmField var onSearchClick: (() -> Unit)? = null
    @JvmField var onHomeClick: (() -> Unit)? = null

    init {
        val inflater: LayoutInflater = LayoutInflater.from(context)
        val root = inflater.inflate(2131493205, this, false)
        addView(root)

        // The image is kept under the name student, and a tap on it only calls onHomeClick when
        // that is set.
        val student = ViewBindings.findChildViewById<ImageView>(root, 2131297242)
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(2131297242)))

        // If the layout's root is not a ConstraintLayout, this cast throws.
        val constraintLayout = root as ConstraintLayout

        importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES

        student.setOnClickListener { onHomeClick?.invoke() }
        constraintLayout.setOnClickListener(UiClickListener(11, this))
    }

    override fun onInitializeAccessibilityNodeInfo(info: AccessibilityNodeInfo) {
        super.onInitializeAccessibilityNodeInfo(info)
        // Copies this view's own content description into the node; when it is null, the node gets
        // none.
        info.contentDescription = contentDescription
    }

    /** The views of the search box's layout. */
    val binding: ViewHomeSearchBinding by lazy { ViewHomeSearchBinding.bind(getChildAt(0)) }

    /** Called on a tap on the back arrow, which shows only while this is set. */
    var onBackClick: (() -> Unit)? = null
        set(value) {
            field = value
            // Any non-null value shows the arrow and null hides it. The click lambda reads
            // onBackClick when tapped, so a later assignment takes effect without rewiring.
            binding.searchBack.visibility = if (value != null) View.VISIBLE else View.GONE
            binding.searchBack.setOnClickListener { onBackClick?.invoke() }
        }
}

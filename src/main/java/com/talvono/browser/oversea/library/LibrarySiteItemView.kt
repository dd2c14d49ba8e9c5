package com.talvono.browser.oversea.library

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import coil.load
import com.talvono.browser.oversea.R

/**
 * One site of a library list (history, bookmarks, search results): its icon, title and address,
 * an overflow button and a divider below.
 */
class LibrarySiteItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    val iconView: ImageView
    val titleView: TextView
    val urlView: TextView
    val overflowView: ImageView
    val dividerView: View

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.library_site_item, this, true)
        iconView = requireViewById(R.id.library_site_favicon)
        titleView = requireViewById(R.id.library_site_title)
        urlView = requireViewById(R.id.library_site_url)
        overflowView = requireViewById(R.id.library_site_overflow)
        dividerView = requireViewById(R.id.library_site_divider)
    }

    /**
     * Shows the site's icon, the /favicon.ico of the page's host; an address without a host
     * leaves the icon empty.
     */
    fun loadFavicon(url: String) {
        val page = Uri.parse(url)
        val host = page.host
        if (host.isNullOrEmpty()) {
            iconView.setImageDrawable(null)
            return
        }
        iconView.load("${page.scheme ?: "https"}://$host/favicon.ico")
    }
}

/*
 * inflate builds the download dialog layout, and bind passes its eight child views to the
 * constructor in declaration order, failing on the first absent id. JvmOverloads lets Java callers
 * pass only the inflater, in which case the view is created unattached.
 */
package app.download.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.talvono.browser.oversea.R
import com.talvono.browser.oversea.view.TextProgressBar

/**
 * The views of the start-download dialog (layout browser_download).
 */
class BrowserDownloadBinding private constructor(
    private val rootView: ConstraintLayout,
    @JvmField val closeIconView: ImageView,
    @JvmField val fileIconView: ImageView,
    @JvmField val fileNameValueView: TextView,
    @JvmField val renameIconView: ImageView,
    @JvmField val fileSizeValueView: TextView,
    @JvmField val networkTipView: TextView,
    @JvmField val fileSizeProgressView: TextProgressBar,
    @JvmField val downloadButton: TextView,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): BrowserDownloadBinding {
            val root = inflater.inflate(R.layout.browser_download, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(view: View): BrowserDownloadBinding = BrowserDownloadBinding(
            view as ConstraintLayout,
            view.requireViewById<ImageView>(R.id.close_icon_view),
            view.requireViewById<ImageView>(R.id.file_icon_view),
            view.requireViewById<TextView>(R.id.file_name_value_view),
            view.requireViewById<ImageView>(R.id.rename_icon_view),
            view.requireViewById<TextView>(R.id.file_size_value_view),
            view.requireViewById<TextView>(R.id.network_tip_view),
            view.requireViewById<TextProgressBar>(R.id.file_size_progress_view),
            view.requireViewById<TextView>(R.id.download_button),
        )
    }
}

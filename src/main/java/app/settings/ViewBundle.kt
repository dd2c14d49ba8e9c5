package app.settings

import android.view.LayoutInflater
import android.view.View
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.Toolbar
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.talvono.browser.oversea.R
import com.talvono.browser.oversea.base.view.HintView

/**
 * The views of layout activity_plain_web (PlainWebActivity): the toolbar, the page's progress, the
 * page, and the hint shown instead of the page when it fails to load. The page is also read as
 * [webview] by the page clients.
 */
class ViewBundle private constructor(
    private val rootView: LinearLayout,
    @JvmField val toolbar: Toolbar,
    @JvmField val progressBar: ProgressBar,
    @JvmField val webView: WebView,
    @JvmField val hintView: HintView,
) : ViewBinding {

    @JvmField
    val webview: WebView = webView

    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ViewBundle = bind(inflater.inflate(R.layout.activity_plain_web, null, false))

        @JvmStatic
        fun bind(rootView: View): ViewBundle {
            fun <T : View> child(id: Int): T = ViewBindings.findChildViewById(rootView, id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
            return ViewBundle(
                rootView as LinearLayout,
                child(R.id.plain_web_toolbar),
                child(R.id.plain_web_progress),
                child(R.id.plain_web_view),
                child(R.id.plain_web_hint),
            )
        }
    }
}

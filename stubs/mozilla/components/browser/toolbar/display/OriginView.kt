// Stand-in for Mozilla Android Components browser-toolbar: mozilla.components.browser.toolbar.display.OriginView.
package mozilla.components.browser.toolbar.display

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView

/** Shows the page's title (when there is one) above its URL. */
class OriginView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    private val titleView = TextView(context).apply {
        isSingleLine = true
        ellipsize = TextUtils.TruncateAt.END
        visibility = GONE
    }
    private val urlView = TextView(context).apply {
        isSingleLine = true
        ellipsize = TextUtils.TruncateAt.END
    }

    init {
        orientation = VERTICAL
        addView(titleView)
        addView(urlView)
    }

    var title: String
        get() = titleView.text.toString()
        set(value) {
            titleView.text = value
            titleView.visibility = if (value.isEmpty()) GONE else VISIBLE
        }

    var url: CharSequence
        get() = urlView.text
        set(value) { urlView.text = value }
}

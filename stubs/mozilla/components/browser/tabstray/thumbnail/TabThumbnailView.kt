// Stand-in for Mozilla Android Components browser-tabstray: mozilla.components.browser.tabstray.thumbnail.TabThumbnailView.
package mozilla.components.browser.tabstray.thumbnail

import android.content.Context
import android.graphics.Matrix
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/** Shows a tab thumbnail scaled to the view's width and cropped from the top. */
class TabThumbnailView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatImageView(context, attrs) {
    init {
        scaleType = ScaleType.MATRIX
    }

    override fun setFrame(l: Int, t: Int, r: Int, b: Int): Boolean {
        val changed = super.setFrame(l, t, r, b)
        val drawable = drawable ?: return changed
        val width = r - l
        if (drawable.intrinsicWidth > 0 && width > 0) {
            val scale = width.toFloat() / drawable.intrinsicWidth
            imageMatrix = Matrix().apply { setScale(scale, scale) }
        }
        return changed
    }
}

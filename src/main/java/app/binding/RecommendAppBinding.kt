package app.binding

import android.widget.TextView
import com.google.android.material.imageview.ShapeableImageView

/**
 * The views of the recommended-app row (layout recommend_app_view), as BrowserRecommendAppView
 * looks them up.
 */
class RecommendAppBinding(
    val title: TextView,
    val rating: TextView,
    val cover: ShapeableImageView,
    val actionText: TextView,
)

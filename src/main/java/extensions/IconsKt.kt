package extensions

import android.graphics.drawable.Drawable
import android.widget.ImageView
import app.settings.provider.IconLoaderKt
import kotlinx.coroutines.Job
import mozilla.components.browser.icons.BrowserIcons

/** Loads [url]'s site icon into [view], showing [placeholder] until it arrives. */
fun BrowserIcons.loadIconInto(view: ImageView, url: String, placeholder: Drawable?): Job =
    IconLoaderKt.loadIconInto(this, view, url, placeholder)

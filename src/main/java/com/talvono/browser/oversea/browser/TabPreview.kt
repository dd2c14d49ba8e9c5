package com.talvono.browser.oversea.browser

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.browser.fragments.TabPreviewLayoutListener
import app.settings.provider.SettingsProvider
import app.thumbnails.ThumbnailLoader
import com.talvono.browser.oversea.databinding.TabPreviewBinding

/** The neighbouring tab's thumbnail that slides in beside the page while the toolbar is swiped. */
class TabPreview @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    @JvmField
    val binding: TabPreviewBinding = TabPreviewBinding.inflate(LayoutInflater.from(context), this, true)

    @JvmField
    val thumbnailLoader = ThumbnailLoader(SettingsProvider.components(context).core.thumbnailStorage)

    /** Shows the thumbnail of tab [tabId], loaded at the preview's size once it is laid out. */
    fun loadPreviewThumbnail(tabId: String) {
        binding.previewThumbnail.setImageDrawable(null)
        binding.previewThumbnail.addOnLayoutChangeListener(TabPreviewLayoutListener(this, tabId))
        binding.previewThumbnail.requestLayout()
    }
}

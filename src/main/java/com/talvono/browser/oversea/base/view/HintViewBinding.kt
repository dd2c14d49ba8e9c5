package com.talvono.browser.oversea.base.view

import android.widget.ImageView
import android.widget.TextView

/** The views of HintView's layout (layout_empty): the hint text, its icon and the retry button. */
class HintViewBinding(
    @JvmField val tvHint: TextView,
    @JvmField val ivIcon: ImageView,
    @JvmField val btnRetry: TextView
)

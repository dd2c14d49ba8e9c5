/*
 * Holds one untyped view, either one passed in or the RecyclerView that inflate loads from the
 * history list layout and adds to a container.
 */
package app.core

import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.talvono.browser.oversea.R
import kotlin.jvm.functions.Function1

open class HolderWrapper {
    /**
     * The input getter casts this on every access and throws ClassCastException unless it holds a
     * BrowserTextInputEditText.
     */
    @JvmField
    var value: Any? = null

    /** The file name field, for the holder the rename dialog (FilenameDialog) builds around it. */
    val input: com.talvono.browser.oversea.view.BrowserTextInputEditText
        get() = value as com.talvono.browser.oversea.view.BrowserTextInputEditText

    constructor(value: Any?) {
        this.value = value
    }

    constructor() {
        value = null
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, mContentContainer: FrameLayout): HolderWrapper {
            // With attachToRoot false, the layout root itself is returned, so it is added to the
            // container explicitly and then cast to RecyclerView.
            val inflate =
                inflater.inflate(R.layout.history_list, mContentContainer, false)

            mContentContainer.addView(inflate)
            if (inflate == null) {
                throw NullPointerException("rootView")
            }
            return HolderWrapper(inflate as RecyclerView)
        }
    }
}

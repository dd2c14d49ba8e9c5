/*
 * Shows the download message as a toast, with display text that DimensionUtils builds from the
 * view's context inserted into it.
 */
package mozilla.components.browser.engine.system

import android.view.View
import app.common.ToastHelper
import com.talvono.browser.oversea.R
import dimens.DimensionUtils

private suspend fun View.showDownloadMessage() =
    ToastHelper.showToast(
        context,
        context.getString(
            R.string.download_message,
            DimensionUtils.getDisplayText(context)
        )
    )

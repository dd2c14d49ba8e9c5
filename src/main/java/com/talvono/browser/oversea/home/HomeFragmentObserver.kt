package com.talvono.browser.oversea.home

import androidx.lifecycle.Observer
import app.callback.ActionDispatcher
import app.ui.model.HomeUiModel
import com.talvono.browser.oversea.R

/**
 * The home screen's observers of the activity's home state. Kind 0: a positive count of downloaded
 * apps still to install shows the remind-install tip, whose button opens the downloads list
 * (ActionDispatcher kind 18). Each count is acted on once.
 */
class HomeFragmentObserver(private val kind: Int, private val fragment: HomeFragment) : Observer<HomeUiModel> {

    override fun onChanged(value: HomeUiModel) {
        when (kind) {
            0 -> {
                val count = value.needRemindInstallCount?.getContentIfNotHandled() ?: return
                if (count <= 0 || fragment.view == null) return
                val openDownloads = ActionDispatcher(18, fragment)
                fragment.bottomMessageContainer.showToast(
                    R.string.home_remind_install_tips,
                    fragment.resources.getQuantityString(R.plurals.home_remind_install_count, count, count),
                    R.string.home_remind_install_view,
                    { openDownloads.invoke() },
                    true,
                    10,
                )
            }
            else -> throw IllegalArgumentException("HomeFragmentObserver kind $kind")
        }
    }
}

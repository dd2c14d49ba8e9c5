package homenav

import android.os.Bundle
import androidx.navigation.NavDirections
import com.talvono.browser.oversea.R
import com.talvono.browser.oversea.tabstray.Page

/** To the tabs tray, opened on [page], optionally straight into multi-select. */
data class ToTabsTrayAction(val enterMultiselect: Boolean, val page: Page) : NavDirections {

    override fun getActionId(): Int = R.id.action_global_tabsTrayFragment

    override fun getArguments(): Bundle = Bundle().apply {
        putBoolean("enterMultiselect", enterMultiselect)
        putSerializable("page", page)
    }
}

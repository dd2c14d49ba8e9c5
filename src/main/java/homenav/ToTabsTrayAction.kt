package homenav

import android.os.Bundle
import androidx.navigation.NavDirections
import com.talvono.browser.oversea.R
import com.talvono.browser.oversea.tabstray.Page

/** To the tabs tray, opened on [page], optionally straight into multi-select. */
data class ToTabsTrayAction(val enterMultiselect: Boolean, val page: Page) : NavDirections {

    override val actionId: Int
        get() = R.id.action_global_tabsTrayFragment

    override val arguments: Bundle
        get() = Bundle().apply {
            putBoolean("enterMultiselect", enterMultiselect)
            putSerializable("page", page)
        }
}

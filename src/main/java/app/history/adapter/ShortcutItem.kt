package app.history.adapter

import app.search.SearchSite
import com.talvono.browser.oversea.base.data.model.StartupConfigResponse
import com.talvono.browser.oversea.data.bean.InputHistoryEntity
import com.talvono.browser.oversea.data.bean.ShortcutsEntity

/**
 * One cell of the shortcut grid. At most one source is set: a stored shortcut ([entity]), a fixed
 * server shortcut ([shortcut], type 1), a common site to pick ([commonSite]), a search site
 * ([siteEntity]) or an input-history entry ([inputHistory]); a cell with none is the add button.
 */
data class ShortcutItem(
    @JvmField val entity: ShortcutsEntity?,
    @JvmField val shortcut: StartupConfigResponse.Shortcut?,
    @JvmField val siteEntity: SearchSite?,
    @JvmField val commonSite: StartupConfigResponse.Shortcut? = null,
    @JvmField val inputHistory: InputHistoryEntity?,
    /** For a common site: already among the shortcuts; in edit mode: picked. */
    @JvmField var selected: Boolean = false,
    /** Fixed cells (server shortcuts) can be neither moved nor removed. */
    @JvmField val fixed: Boolean = false,
)

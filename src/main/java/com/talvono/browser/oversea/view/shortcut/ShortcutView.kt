/*
 * Shows a grid of shortcut items whose contents depend on the mode passed to init: fixed config
 * shortcuts plus stored home shortcuts, the same lists uncapped, search sites plus input history,
 * or common sites. init must run first to build the adapter and grid. The show methods then fill
 * the private lists and call refresh, which rebuilds the items for the current mode and passes
 * them to both onItemsChanged and the adapter. Database work goes through the optional
 * ShortcutsStorage DAO inside lifecycle coroutines: a finished drag writes new positions, and
 * observed flows update selection or add and remove items in place.
 */
package com.talvono.browser.oversea.view.shortcut

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.lifecycle.ViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import app.databinding.ViewShortcutBinding
import app.history.adapter.ShortcutItem
import app.search.SearchSite
import androidx.lifecycle.LifecycleOwner
import app.settings.provider.SettingsProvider
import com.talvono.browser.oversea.base.data.model.StartupConfigResponse
import com.talvono.browser.oversea.components.storage.ShortcutsStorage
import com.talvono.browser.oversea.data.bean.InputHistoryEntity
import com.talvono.browser.oversea.data.bean.ShortcutsEntity
import java.util.Collections
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ShortcutView @JvmOverloads constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0): FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflating with this as parent attaches the layout directly to the FrameLayout.
     */
    private val binding = ViewShortcutBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Both lateinit fields are set only by init, so refresh, the drag callbacks and
     * getCurrentLines throw if called before init.
     */
    lateinit var mViewLifecycleOwner: LifecycleOwner
    lateinit var mAdapter: ShortcutAdapter
    /**
     * Chooses which list refresh builds; the defaults here match init's defaults.
     */
    private var mode: BrowserBottomBarView = BrowserBottomBarView.Home
    private var rows: Int = 2
    private var columns: Int = 5
    /**
     * When null, every ?.getDao() call below does nothing, so nothing is read, written or
     * observed.
     */
    private var storage: ShortcutsStorage? = null

    /**
     * Called by refresh with the new list just before the adapter gets it, including the
     * empty-list cases.
     */
    @JvmField
    var onItemsChanged: ((items: List<ShortcutItem>) -> Unit)? = null
    private var onItemClick: ((item : ShortcutItem) -> Unit)? = null
    @JvmField
    var onItemEdit: ((item : ShortcutItem) -> Unit)? = null
    @JvmField
    var onAddClick: ((item : ShortcutItem) -> Unit)? = null
    private var onEditDone: (() -> Unit)? = null

    /**
     * Config entries of type 1; they are turned into fixed items placed before everything else.
     */
    private val torbeTro = mutableListOf<StartupConfigResponse.Shortcut>()
    /**
     * Stored rows shown after the fixed items, either passed in, seeded from defaults, or loaded
     * or observed from the DAO.
     */
    private val homeShortcuts = mutableListOf<ShortcutsEntity>()

    private val searchSites = mutableListOf<SearchSite>()
    private val inputHistory = mutableListOf<InputHistoryEntity>()

    /**
     * Config entries of type 2 or 3, kept by showCommonSites for the CommonSites mode.
     */
    private val commonSites = mutableListOf<StartupConfigResponse.Shortcut>()

    /**
     * Must be called once before any other method; rows and columns cap the Home grid and set the
     * grid's column count.
     */
    fun init(
        owner: LifecycleOwner,
        from: BrowserBottomBarView,
        storage: ShortcutsStorage?,
        rows: Int = 2,
        columns: Int = 5,
        editMode: Boolean = false
    ) {
        mViewLifecycleOwner = owner
        this.mode = from
        this.storage = storage
        this.rows = rows
        this.columns = columns
        // The adapter callbacks go through this view's fields, so listeners set later by
        // setListeners still take effect.
        mAdapter = ShortcutAdapter(from, null).apply {
            itemClick = { this@ShortcutView.onItemClick?.invoke(it) }
            itemEdit = { this@ShortcutView.onItemEdit?.invoke(it) }
            itemAdd = { this@ShortcutView.onAddClick?.invoke(it) }
        }
        binding.recyclerView.layoutManager = GridLayoutManager(context, columns)
        binding.recyclerView.adapter = mAdapter
        // Dragging is wired only in edit mode, with this class's methods serving as the touch
        // callback's flags, move and drop handlers.
        if (editMode) {
            val callback = ShortcutTouchCallback(::getMovementFlags, ::onMove, ::clearView)
            ItemTouchHelper(callback).attachToRecyclerView(binding.recyclerView)
        }
    }

    /**
     * Unlike the other listeners, onItemsChanged is not a parameter here and is always cleared.
     */
    fun setListeners(
        onItemClick: (item: ShortcutItem) -> Unit,
        onItemEdit: ((item: ShortcutItem) -> Unit)? = null,
        onAddClick: ((item: ShortcutItem) -> Unit)? = null,
        onEditDone: (() -> Unit)? = null
    ) {
        this.onItemsChanged = null
        this.onItemClick = onItemClick
        this.onItemEdit = onItemEdit
        this.onAddClick = onAddClick
        this.onEditDone = onEditDone
    }

    /**
     * A return of 0 gives fixed items no drag directions, so they cannot be picked up.
     */
    private fun getMovementFlags(position: Int) =
        if (mAdapter.items[position].fixed) {
            0 // 固定项不可删除不可拖动
        } else {
            ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
        }

    /**
     * Shifts the dragged item one slot at a time so the items between keep their order; moving
     * from 1 to 4 swaps 1-2, 2-3, 3-4, leaving the item at 4 and the others one step back.
     */
    private fun onMove(fromPosition: Int, toPosition: Int): Boolean {
        val items = mAdapter.items
        if (items[fromPosition].fixed || items[toPosition].fixed) {
            return false // 固定项不可移动
        }
        if (fromPosition < toPosition) {
            for (i in fromPosition until toPosition) {
                Collections.swap(items, i, i + 1)
            }
        } else {
            for (i in fromPosition downTo toPosition + 1) {
                Collections.swap(items, i, i - 1)
            }
        }
        // The list is already reordered, so the adapter only needs to animate the move.
        mAdapter.notifyItemMoved(fromPosition, toPosition)
        return true
    }

    /**
     * Runs when a drag ends and saves the new order of every item that has a stored entity.
     */
    private fun clearView() {
        mViewLifecycleOwner.lifecycleScope.launch {
            // A copy of the list is taken on the main thread once the drag has ended, and written
            // to the database off the main thread.
            val snapshot = mAdapter.items.toList()
            // Read on the main thread with the snapshot, so both describe the same moment.
            val fixedCount = torbeTro.size
            withContext(Dispatchers.IO) {
                val positions = mutableListOf<ShortcutsEntity>()
                // Fixed and add items have no entity and are skipped; with 2 fixed items, the
                // entity at adapter index 2 is saved with position 0.
                snapshot.forEachIndexed { index, item ->
                    item.entity?.let { entity ->
                        positions.add(
                            ShortcutsEntity(
                                entity.id,
                                entity.url,
                                entity.title,
                                entity.imageUrl,
                                entity.isUserAdded,
                                index - fixedCount
                            )
                        )
                    }
                }
                // Writes each entity with its new position; other fields are copied from the
                // current entity.
                storage?.getDao()?.updateShortcuts(positions)
            }
        }
    }

    /**
     * Every common site becomes an unselected item; showCommonSites' observer sets selected later
     * from the stored URLs.
     */
    private fun getShortcutsFromCommonSites(): List<ShortcutItem> {
        val items = mutableListOf<ShortcutItem>()
        val itemKin = mutableListOf<ShortcutItem>()
        for (shortcut in commonSites) {
            itemKin.add(
                ShortcutItem(
                    entity = null,
                    shortcut = null,
                    siteEntity = null,
                    commonSite = shortcut,
                    inputHistory = null,
                    selected = false
                )
            )
        }
        items.addAll(itemKin)
        return items
    }

    /**
     * Builds the fixed items followed by all home shortcuts, with no size cap and no add button.
     */
    private fun getShortcutsFromTorbeTro(): MutableList<ShortcutItem> {
        val items = mutableListOf<ShortcutItem>()
        val itemEdit = mutableListOf<ShortcutItem>()
        for (shortcut in torbeTro) {
            itemEdit.add(
                ShortcutItem(
                    entity = null,
                    shortcut = shortcut,
                    siteEntity = null,
                    inputHistory = null,
                    fixed = true
                )
            )
        }
        items.addAll(itemEdit)
        val itemKin = mutableListOf<ShortcutItem>()
        for (entity in homeShortcuts) {
            itemKin.add(
                ShortcutItem(
                    entity = entity,
                    shortcut = null,
                    siteEntity = null,
                    inputHistory = null,
                    selected = false
                )
            )
        }
        items.addAll(itemKin)
        return items
    }

    /**
     * Fills at most rows*columns slots with fixed items, then home shortcuts, always ending with
     * an add button. With 2 rows and 5 columns (10 slots), 3 fixed and 8 stored give 3+7, then the
     * last is replaced, leaving 9 plus the button; 3 fixed and 4 stored give 7 plus the button.
     */
    private fun getShortcutsFromHome(): MutableList<ShortcutItem> {
        val maxItems = rows * columns
        var items = mutableListOf<ShortcutItem>()
        val itemEdit = mutableListOf<ShortcutItem>()
        for (shortcut in torbeTro) {
            itemEdit.add(
                ShortcutItem(
                    entity = null,
                    shortcut = shortcut,
                    siteEntity = null,
                    inputHistory = null,
                    fixed = true
                )
            )
        }
        items.addAll(itemEdit)
        // edited + homeShortcuts 总量控制
        if (items.size < maxItems) {
            val itemKin = mutableListOf<ShortcutItem>()
            // take fills only the slots left after the fixed items.
            homeShortcuts.take(maxItems - items.size).forEach {
                itemKin.add(
                    ShortcutItem(
                        entity = it,
                        shortcut = null,
                        siteEntity = null,
                        inputHistory = null,
                        selected = false
                    )
                )
            }
            items.addAll(itemKin)
        } else {
            // More fixed items than slots: extra ones are dropped before the add button is
            // handled.
            items = items.take(maxItems).toMutableList()
        }
        // 处理添加按钮
        if (items.size == maxItems) {
            // Frees the last slot so the add button keeps the total at maxItems.
            items.removeAt(items.lastIndex) // 最后一个替换为添加按钮
        }
        // An item with every source null stands for the add button.
        items.add(ShortcutItem(entity = null, shortcut = null, siteEntity = null, inputHistory = null))
        return items
    }

    /**
     * Search sites come first, then input history, with no cap by rows or columns.
     */
    private fun getShortcutsFromSearch(): MutableList<ShortcutItem> {
        val items = mutableListOf<ShortcutItem>()
        searchSites.forEach { site ->
            items.add(
                ShortcutItem(
                    entity = null,
                    shortcut = null,
                    siteEntity = site,
                    inputHistory = null,
                    selected = false
                )
            )
        }
        inputHistory.forEach { history ->
            items.add(
                ShortcutItem(
                    entity = null,
                    shortcut = null,
                    siteEntity = null,
                    inputHistory = history,
                    selected = false
                )
            )
        }
        return items
    }

    /**
     * Rebuilds the list for the current mode from the private lists and replaces the adapter's
     * items.
     */
    fun refresh() {
        // A zero column count shows nothing in any mode.
        if (columns == 0) {
            onItemsChanged?.invoke(emptyList())
            mAdapter.setItems(emptyList())
            return
        }
        // Home with nothing to show yields an empty list rather than a lone add button.
        if (mode == BrowserBottomBarView.Home && torbeTro.isEmpty() && homeShortcuts.isEmpty()) {
            onItemsChanged?.invoke(emptyList())
            mAdapter.setItems(emptyList())
            return
        }
        if (mode == BrowserBottomBarView.Search && searchSites.isEmpty() && inputHistory.isEmpty()) {
            onItemsChanged?.invoke(emptyList())
            mAdapter.setItems(emptyList())
            return
        }
        // rows of 0 empties only Home and Search; CommonSites and TorbeTro ignore rows.
        val items = when (mode) {
            BrowserBottomBarView.CommonSites -> getShortcutsFromCommonSites()
            BrowserBottomBarView.TorbeTro -> getShortcutsFromTorbeTro()
            BrowserBottomBarView.Home -> if (rows == 0) {
                emptyList()
            } else {
                getShortcutsFromHome()
            }
            BrowserBottomBarView.Search -> if (rows == 0) {
                emptyList()
            } else {
                getShortcutsFromSearch()
            }
        }
        // The listener and adapter receive the same list object.
        onItemsChanged?.invoke(items)
        mAdapter.setItems(items)
    }

    /**
     * Keeps only config entries of type 2 or 3; if none match, the previous list, display and
     * observation are left unchanged.
     */
    fun showCommonSites(data: List<StartupConfigResponse.Shortcut>) {
        val sites = mutableListOf<StartupConfigResponse.Shortcut>()
        for (item in data) {
            if (item.type == 2 || item.type == 3) {
                sites.add(item)
            }
        }
        if (sites.isNotEmpty()) {
            commonSites.clear()
            commonSites.addAll(sites)
            refresh()

            // Each call that finds sites starts another collection of all stored shortcuts, kept
            // while the lifecycle owner found in the view tree is alive.
            ViewTreeLifecycleOwner.get(this@ShortcutView)?.lifecycleScope?.launch {
                storage?.getDao()?.observeAll()?.collect { data ->
                    val urls = mutableListOf<String>()
                    for (shortcut in data) {
                        urls.add(shortcut.url)
                    }
                    mAdapter.items.forEachIndexed { index, item ->
                        item.commonSite?.let {
                            // A common site counts as added when its schema equals a stored URL.
                            val exists = it.schema in urls
                            if (item.selected != exists) {
                                item.selected = exists
                                // Passing exists as payload lets the adapter bind only the changed
                                // selection state.
                                mAdapter.notifyItemChanged(index, exists)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Fills the fixed items from type-1 entries and the home shortcuts from the database list,
     * default entries or a DAO read, then refreshes.
     */
    fun showHomeShortcuts(data: List<StartupConfigResponse.Shortcut>, inDB: List<ShortcutsEntity>?) {
        val edits = mutableListOf<StartupConfigResponse.Shortcut>()
        for (item in data) {
            if (item.type == 1) {
                edits.add(item)
            }
        }
        // With no type-1 entries the earlier fixed items are kept.
        if (edits.isNotEmpty()) {
            torbeTro.clear()
            torbeTro.addAll(edits)
        }

        // A non-empty list passed in wins over defaults and over reading the DAO.
        if (inDB != null && inDB.isNotEmpty()) {
            homeShortcuts.clear()
            homeShortcuts.addAll(inDB)
        } else {
            val app = SettingsProvider.get(context)
            // First-run path: type-2 config entries become stored shortcuts with positions 0, 1, 2
            // in config order.
            if (app.shouldShowDefaultShortcuts) {
                val wrapShortcuts = mutableListOf<StartupConfigResponse.Shortcut>()
                for (item in data) {
                    if (item.type == 2) {
                        wrapShortcuts.add(item)
                    }
                }
                val entities = mutableListOf<ShortcutsEntity>()
                for ((index, shortcut) in wrapShortcuts.withIndex()) {
                    entities.add(
                        ShortcutsEntity(
                            id = shortcut.id,
                            url = shortcut.schema,
                            title = shortcut.title,
                            imageUrl = shortcut.imageUrl,
                            isUserAdded = false,
                            position = index
                        )
                    )
                }
                if (entities.isNotEmpty()) {
                    // The flag is cleared only after the insert completes inside the coroutine,
                    // and only if the view tree has a lifecycle owner.
                    ViewTreeLifecycleOwner.get(this@ShortcutView)?.lifecycleScope?.launch {
                        storage?.getDao()?.insertShortcuts(ArrayList(entities))
                        SettingsProvider.get(context).shouldShowDefaultShortcuts = false
                    }
                    // The in-memory list is set at once, so the refresh at the end shows the
                    // defaults without waiting for the insert.
                    homeShortcuts.clear()
                    homeShortcuts.addAll(entities)
                }
            } else {
                // Reads stored rows asynchronously and refreshes a second time only if some exist.
                ViewTreeLifecycleOwner.get(this@ShortcutView)?.lifecycleScope?.launch {
                    val entities = storage?.getDao()?.getAllShortcuts()
                    if (entities != null && entities.isNotEmpty()) {
                        homeShortcuts.clear()
                        homeShortcuts.addAll(entities)
                        refresh()
                    }
                }
            }
        }
        // Always runs, so the current lists are shown immediately even while a DAO read is
        // pending.
        refresh()
    }

    /**
     * Keeps the shown items in step with the stored shortcuts by changing the adapter list in
     * place instead of rebuilding it.
     */
    fun showOwnerShortcutsFlow() {
        ViewTreeLifecycleOwner.get(this@ShortcutView)?.lifecycleScope?.launch {
            storage?.getDao()?.observeAll()?.collect { data ->
                if (homeShortcuts.isEmpty() && data.isNotEmpty()) {
                    // An empty in-memory list is seeded from the first non-empty emission and
                    // fully rebuilt through refresh.
                    homeShortcuts.addAll(data)
                    refresh()
                    return@collect
                }
                // torbeTro.size is added because fixed items have no stored row. Only the
                // first entity whose URL has left the database is removed per emission.
                if (mAdapter.items.size > data.size + torbeTro.size) {
                    val urls = data.map { it.url }
                    mAdapter.items.forEachIndexed { index, item ->
                        item.entity?.let { entity ->
                            if (entity.url !in urls) {
                                mAdapter.removeItem(index)
                                return@collect
                            }
                        }
                    }
                }
                // Items are added for each stored URL not yet shown; adapter items without an
                // entity are ignored in this comparison.
                if (mAdapter.items.size < data.size + torbeTro.size) {
                    val existingUrls = mAdapter.items.mapNotNull { it.entity?.url }.toHashSet()
                    for (entity in data) {
                        if (entity.url !in existingUrls) {
                            val newItem = ShortcutItem(
                                entity = entity,
                                shortcut = null,
                                siteEntity = null,
                                inputHistory = null,
                                selected = true
                            )

                            // New items are appended at the end marked selected, and each is
                            // announced as a single-item insert at its new last index.
                            mAdapter.items.add(newItem)
                            mAdapter.notifyItemRangeInserted(mAdapter.items.size - 1, 1)
                        }
                    }
                }
            }
        }
    }

    /**
     * Number of grid rows the current items fill, rounding up; 11 items in 5 columns give 2 full
     * rows plus 1 partial, so 3.
     */
    fun getCurrentLines(): Int {
        val itemCount = mAdapter.items.size
        if (itemCount == 0) return 0
        val mod = itemCount / columns
        return if (itemCount % columns > 0) mod + 1 else mod
    }

    companion object {

        const val INITIAL_VALUE = 0

    }

}

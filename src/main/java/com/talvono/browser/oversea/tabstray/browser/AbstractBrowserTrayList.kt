/*
 * Each tray page is a RecyclerView that does nothing until setup is called. setup stores the
 * interactor and the store, sets a vertical list layout and a BrowserTabsAdapter, then attaches
 * swiping.
 */
package com.talvono.browser.oversea.tabstray.browser

import android.content.Context
import android.util.AttributeSet
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talvono.browser.oversea.tabstray.TabsTrayInteractor
import com.talvono.browser.oversea.tabstray.TabsTrayStore

/** One page of the tabs tray: a list of tabs that can be swiped away. */
abstract class AbstractBrowserTrayList @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : RecyclerView(context, attrs, defStyleAttr) {

    /**
     * Reading this before setup throws, because it is lateinit.
     */
    lateinit var interactor: TabsTrayInteractor
    lateinit var tabsTrayStore: TabsTrayStore

    /**
     * Lazy, so the store is first read when this is first used. setup must assign tabsTrayStore
     * before it touches this.
     */
    val swipeToDelete by lazy { SwipeToDeleteBinding(tabsTrayStore) }

    fun setup(interactor: TabsTrayInteractor, tabsTrayStore: TabsTrayStore, lifecycleOwner: LifecycleOwner) {
        this.interactor = interactor
        // Must come before the swipe binding below, which reads this store when it is created.
        this.tabsTrayStore = tabsTrayStore
        layoutManager = LinearLayoutManager(context)
        adapter = BrowserTabsAdapter(context, interactor, tabsTrayStore, lifecycleOwner)
        // Swiping on this list starts working only from this point.
        swipeToDelete.touchHelper.attachToRecyclerView(this)
    }
}

/** The tray's page of normal tabs. */
class NormalBrowserTrayList @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AbstractBrowserTrayList(context, attrs, defStyleAttr)

/** The tray's page of private tabs. */
class PrivateBrowserTrayList @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AbstractBrowserTrayList(context, attrs, defStyleAttr)

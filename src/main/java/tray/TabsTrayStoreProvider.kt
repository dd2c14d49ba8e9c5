package tray

/** A page of the tabs tray, as the lazy initializers that read its tray store name it. */
typealias TabsTrayStoreProvider = com.talvono.browser.oversea.tabstray.browser.AbstractBrowserTrayList

package com.talvono.browser.oversea.components.download

import com.talvono.browser.oversea.AppInstance

/**
 * 将文件名添加到AppInstance的观察者集合
 */
internal fun addObserverUrl(fileName: String): Boolean {
    // Called on Dispatchers.Main from handleConnectEnd, and the add result is passed back.
    return AppInstance.observers.add(fileName)
}

package com.talvono.browser.oversea.home

import app.browser.DispatchFunction
import base.BaseFragment

/** Asks for [permissions] and hands the outcome to the dispatcher [callback]. */
fun BaseFragment.withPermissions(permissions: Array<String>, callback: DispatchFunction) {
    withPermissions(permissions) { callback.invoke(it) }
}

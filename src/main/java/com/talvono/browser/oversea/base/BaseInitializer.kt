package com.talvono.browser.oversea.base

import com.talvono.browser.oversea.base.utils.InfoUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The base module's start once the user has agreed: reads (or makes) the device id on the IO
 * dispatcher, so that the requests and reports made later carry it.
 */
object BaseInitializer {

    fun initialize() {
        CoroutineScope(Dispatchers.IO).launch {
            InfoUtils.getUUID()
        }
    }
}

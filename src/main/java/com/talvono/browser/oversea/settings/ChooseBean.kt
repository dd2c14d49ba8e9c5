package com.talvono.browser.oversea.settings

import androidx.annotation.Keep

/**
 * 是否选中
 */
@Keep
data class ChooseBean<T>(
    var data: T,
    var isChoose: Boolean = false
)

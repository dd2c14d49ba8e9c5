package com.talvono.browser.oversea.login

import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.loginByEmailStep() {
}

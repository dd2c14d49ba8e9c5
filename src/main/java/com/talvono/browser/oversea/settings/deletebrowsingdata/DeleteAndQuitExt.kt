package com.talvono.browser.oversea.settings.deletebrowsingdata

import android.app.Activity
import androidx.lifecycle.LifecycleCoroutineScope

/** Deletes the browsing data the user chose to delete on quit, then quits this activity's app. */
fun Activity.deleteAndQuit(scope: LifecycleCoroutineScope) = DeleteAndQuitKt.deleteAndQuit(this, scope)

package com.talvono.browser.oversea.settings.deletebrowsingdata

import android.app.Activity
import androidx.lifecycle.LifecycleCoroutineScope

/** Deletes the browsing data the user chose to delete on quit, then quits (DeleteAndQuitKt). */
fun deleteAndQuit(activity: Activity, scope: LifecycleCoroutineScope) =
    DeleteAndQuitKt.deleteAndQuit(activity, scope)

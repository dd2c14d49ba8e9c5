package com.talvono.browser.oversea.home.module

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build

/**
 * Receiver registration with the export flag, as androidx.core 1.9's ContextCompat offers it (the
 * build links core 1.5, which lacks it): the flag is passed from API 33 on, where it exists.
 */
object ReceiverCompat {
    /** Context.RECEIVER_NOT_EXPORTED: only the app's own broadcasts are delivered. */
    const val RECEIVER_NOT_EXPORTED = 4

    fun registerReceiver(context: Context, receiver: BroadcastReceiver?, filter: IntentFilter, flags: Int): Intent? =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, flags)
        } else {
            context.registerReceiver(receiver, filter)
        }
}

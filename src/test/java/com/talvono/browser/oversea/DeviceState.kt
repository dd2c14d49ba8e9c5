package com.talvono.browser.oversea

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Environment
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowStatFs

/** The device as the download code sees it: a network that reaches the internet, and mounted shared storage. */
object DeviceState {
    /** The active network has internet (Robolectric's default network lacks the capability). */
    fun online() {
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
    }

    /**
     * Shared storage is mounted with [blocks] free blocks of [ShadowStatFs.BLOCK_SIZE] bytes. As on a device, its
     * root holds the public Download folder (Robolectric keeps the two in unrelated folders otherwise).
     */
    fun storage(blocks: Int) {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        val downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
        ShadowEnvironment.setExternalStorageDirectory(downloads.parentFile!!.toPath())
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), blocks * 2, blocks, blocks)
    }
}

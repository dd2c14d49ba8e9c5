package com.talvono.browser.oversea

import android.Manifest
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
        shadowOf(connectivity.activeNetworkInfo).setConnectionStatus(true)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
    }

    /**
     * The active network's connection drops, while the system still reports the network until [offline]. OkDownload
     * looks at the connection only with the network-state permission, which the app declares and Android grants.
     */
    fun connectionLost() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE)
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
        shadowOf(connectivity.activeNetworkInfo).setConnectionStatus(false)
    }

    /** No network reaches the internet: the connection is lost and the active network has no internet capability. */
    fun offline() {
        connectionLost()
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance())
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

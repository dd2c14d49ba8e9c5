package com.talvono.browser.oversea.settings.about

import android.view.View

/** A long press on the About screen's version: puts the device id on the clipboard, like the logo's taps. */
class AboutLongClickListener(private val fragment: AboutFragment) : View.OnLongClickListener {

    override fun onLongClick(view: View): Boolean {
        fragment.copyDeviceIdSafely()
        return true
    }
}

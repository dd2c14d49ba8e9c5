/*
 * Receives an incoming intent and passes a copy of it to either the private or the normal
 * custom-tab processor, based on the current browsing mode. It then retargets that same copy to
 * AuthCustomTabActivity with an "open_to_browser" extra, starts it, and finishes itself.
 * attachBaseContext caps the font scale and applies the locale before any resources are used.
 */
package com.talvono.browser.oversea.settings.account

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.settings.provider.SettingsProvider
import app.settings2.LocaleContextHelper
import kotlin.math.min
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class AuthIntentReceiverActivity : Activity() {
    override fun attachBaseContext(base: Context) {
        // This edits the base configuration in place before super is called. For example, a scale
        // of 1.5 becomes 1.3, while 1.0 stays 1.0.
        base.resources.configuration.fontScale =
            min(base.resources.configuration.fontScale, 1.3f)
        super.attachBaseContext(LocaleContextHelper.wrapContext(base))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MainScope().launch {
            // Work on a copy of the incoming intent, or on an empty one if there is none.
            val customIntent = intent?.let { Intent(it) } ?: Intent()

            if (SettingsProvider.settings(this@AuthIntentReceiverActivity).browsingMode().isPrivate()) {
                // The source passed on is the referrer's host, falling back to callingPackage when
                // there is no referrer.
                SettingsProvider.components(this@AuthIntentReceiverActivity).intentProcessors().privateCustomTabIntentProcessor.value
                    .process(customIntent, referrer?.host ?: callingPackage)
            } else {
                SettingsProvider.components(this@AuthIntentReceiverActivity).intentProcessors().customTabIntentProcessor.value
                    .process(customIntent, referrer?.host ?: callingPackage)
            }

            // The class is set only after processing, so the processor sees the intent's original
            // target.
            customIntent.setClassName(applicationContext, AuthCustomTabActivity::class.java.name)
            customIntent.putExtra("open_to_browser", true)
            startActivity(customIntent)
            // Runs inside the coroutine, so the activity closes only after the new one has been
            // started.
            finish()
        }
    }
}

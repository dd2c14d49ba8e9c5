package com.talvono.browser.oversea.components.bottombar

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import app.settings.provider.SettingsProvider
import com.talvono.browser.oversea.HomeActivity

/** Steps the browser menu takes after a theme choice. */
object BrowserUtils {
    /**
     * After the colour scheme changed (light, dark or follow the system): once [lifecycleOwner] is
     * resumed again (the theme change recreates the activity), the current page reloads so its
     * content picks up the engine's new preferred colour scheme.
     */
    @JvmStatic
    fun setFollowSystem(
        lifecycleOwner: LifecycleOwner,
        context: Context,
        activity: HomeActivity,
        navController: NavController,
        builder: BrowserMenuBuilder
    ) {
        lifecycleOwner.lifecycleScope.launchWhenResumed {
            if (!activity.isFinishing && navController.currentDestination != null) {
                SettingsProvider.components(context).useCases().sessionUseCases().reload()
            }
        }
    }
}

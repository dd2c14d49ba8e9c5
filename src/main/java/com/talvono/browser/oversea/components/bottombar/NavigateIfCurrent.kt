package com.talvono.browser.oversea.components.bottombar

import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import app.settings.provider.NavControllerKt

/** Follows [directions] only while the destination [id] is still the current one. */
internal fun NavController.navigateIfCurrent(id: Int, directions: NavDirections, options: NavOptions?) =
    NavControllerKt.navigateIfCurrent(this, id, directions, options)

package com.talvono.browser.oversea.ext

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import app.di.ServiceRegistry
import app.settings.provider.NavControllerKt
import app.settings.provider.components

/** The application's component registry, from a fragment that is attached. */
val Fragment.requireComponents: ServiceRegistry
    get() = requireContext().components

/** Navigates by [directions] only while the current destination is [id] (any, when null). */
fun NavController.nav(@IdRes id: Int?, directions: NavDirections, navOptions: NavOptions? = null) {
    NavControllerKt.navigateIfCurrent(this, id, directions, navOptions)
}

/** Navigates this fragment's controller by [directions] only while the current destination is [id]. */
fun Fragment.nav(@IdRes id: Int?, directions: NavDirections, options: NavOptions? = null) {
    NavHostFragment.findNavController(this).nav(id, directions, options)
}

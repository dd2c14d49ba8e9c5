/*
 * Fragment extensions for service lookup, home-window setup, navigation, lifecycle-guarded
 * coroutines and titles. Some helpers cast the host activity to AppCompatActivity, HomeActivity or
 * NavHostActivity and throw ClassCastException under any other host; JvmName fixes the Java class
 * name to FragmentKt.
 */
@file:JvmName("FragmentKt")

package com.talvono.browser.oversea.ext

import androidx.annotation.IdRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavDirections
import androidx.navigation.fragment.NavHostFragment
import app.di.ServiceRegistry
import app.history.util.BrowserUtils
import app.settings.provider.SettingsProvider
import base.BaseFragment
import com.talvono.browser.oversea.HomeActivity
import com.talvono.browser.oversea.NavHostActivity
import app.di.ContextHolder2

/**
 * Looked up again on each read from the fragment's context, so reading it before attach makes
 * requireContext throw.
 */
val Fragment.navController: ServiceRegistry
    get() = SettingsProvider.getServiceRegistry(requireContext())

fun Fragment.navController(): ServiceRegistry = navController

internal fun BaseFragment.setupHomeWindow() {
    (requireActivity() as AppCompatActivity).supportActionBar?.hide()
    ViewCompat.setOnApplyWindowInsetsListener((requireActivity() as HomeActivity).homeWindowController.dispatchTouchEventView, ContextHolder2(8))
}

internal fun Fragment.navigate(@IdRes actionId: Int?, directions: NavDirections) {
    NavHostFragment.findNavController(this).nav(actionId, directions, null)
}

/**
 * Does nothing when the fragment is detached or has no view, since viewLifecycleOwner needs a
 * view. Otherwise the block waits until the view lifecycle is started and is skipped if the
 * context is gone by then.
 */
fun Fragment.safeSuspend(block: suspend () -> Unit) {
    if (isAdded && view != null) {
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            context?.let {
                block.invoke()
            }
        }
    }
}

internal fun Fragment.setFragmentTitle(title: String) {
    (requireActivity() as AppCompatActivity).setTitle(title)
    activity?.let {
        BrowserUtils.configureActionBar(it)
    }
    (activity as NavHostActivity)
        .directions
        .show()
}

/**
 * Navigates by [directions] only while the current destination knows the action [actionId], so a second tap during a
 * transition (when another destination already shows) does nothing.
 */
fun Fragment.navigateSafely(@IdRes actionId: Int, directions: NavDirections) {
    val navController = NavHostFragment.findNavController(this)
    if (navController.currentDestination?.getAction(actionId) != null) {
        navController.navigate(directions)
    }
}

/** The app's services, the same registry as [navController] (Java: FragmentKt.getComponents(fragment)). */
val Fragment.components: ServiceRegistry
    get() = navController

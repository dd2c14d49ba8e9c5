package com.talvono.browser.oversea.ext

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Runs [block] on the main thread with the fragment as its receiver, in the view's lifecycle
 * scope while the fragment has a view (else the fragment's own), so it stops with them.
 */
fun <T : Fragment> T.launchCoroutine(block: suspend T.() -> Unit): Job {
    val scope = if (view != null) viewLifecycleOwner.lifecycleScope else lifecycleScope
    return scope.launch { block() }
}

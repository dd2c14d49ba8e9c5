package com.talvono.browser.oversea

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import java.util.concurrent.atomic.AtomicBoolean

/**
 * App-wide work posted from anywhere (any thread) for the home activity, which runs it on the main
 * thread while it is at least started. Each event runs once: LiveData hands its last value again to
 * an activity recreated later, and that replay does nothing.
 */
class AppState {
    /** App events: work that needs the running app's UI. */
    val appEvents = MutableLiveData<AppEvent>()

    /** Navigation events: moves to another screen of the home activity. */
    val navigationEvents = MutableLiveData<NavigationEvent>()

    private val mainHandler = Handler(Looper.getMainLooper())

    fun postAppEvent(block: () -> Unit) {
        mainHandler.post { appEvents.value = AppEvent(block) }
    }

    fun postNavigationEvent(block: () -> Unit) {
        mainHandler.post { navigationEvents.value = NavigationEvent(block) }
    }
}

/** One piece of app work; see [AppState]. */
class AppEvent(private val block: () -> Unit) {
    private val handled = AtomicBoolean(false)

    fun onAppEvents() {
        if (handled.compareAndSet(false, true)) block()
    }
}

/** One move to another screen; see [AppState]. */
class NavigationEvent(private val block: () -> Unit) {
    private val handled = AtomicBoolean(false)

    fun onNavigationEvents() {
        if (handled.compareAndSet(false, true)) block()
    }
}

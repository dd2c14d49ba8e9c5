package modules

import android.os.Bundle
import androidx.lifecycle.DefaultLifecycleObserver

/**
 * A part of the home activity with its own lifecycle: it follows the activity's lifecycle and
 * saves and restores its state with the activity.
 */
interface HomeModule : DefaultLifecycleObserver {

    fun onCreate(savedInstanceState: Bundle) = Unit

    fun onSaveInstanceState(outState: Bundle) = Unit

    fun onRestoreInstanceState(savedInstanceState: Bundle) = Unit
}

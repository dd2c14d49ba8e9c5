package modules

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * The home activity's modules: each follows the activity's lifecycle from when it is added, and
 * takes part in saving and restoring its state.
 */
class ActivityModuleManager(private val activity: AppCompatActivity) {

    private val modules = mutableListOf<HomeModule>()

    fun addModules(vararg added: HomeModule) {
        added.forEach { module ->
            modules.add(module)
            activity.lifecycle.addObserver(module)
        }
    }

    fun removeAll() {
        modules.forEach { activity.lifecycle.removeObserver(it) }
        modules.clear()
    }

    fun onSaveInstanceState(outState: Bundle) {
        modules.forEach { it.onSaveInstanceState(outState) }
    }

    fun onRestoreInstanceState(savedInstanceState: Bundle) {
        modules.forEach { it.onRestoreInstanceState(savedInstanceState) }
    }
}

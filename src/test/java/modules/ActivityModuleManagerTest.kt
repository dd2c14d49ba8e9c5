/*
 * Checks ActivityModuleManager with a recording HomeModule. A module added after the activity has
 * started still gets onStart, and saved state is passed on to it. After removeAll, a further stop
 * and start of the activity no longer reach it. The expected list is exactly start then save, so a
 * duplicate or a later event fails the test.
 */
package modules

import android.app.Application
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ActivityModuleManagerTest {

    private class RecordingModule : HomeModule {
        val events = mutableListOf<String>()
        override fun onStart(owner: LifecycleOwner) { events.add("start") }
        override fun onSaveInstanceState(outState: Bundle) { events.add("save") }
    }

    @Test
    fun modulesFollowTheActivityUntilRemoved() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        val module = RecordingModule()
        val manager = ActivityModuleManager(controller.get())

        // Added after the start, the module still catches up with the started state.
        manager.addModules(module)
        manager.onSaveInstanceState(Bundle())
        manager.removeAll()
        controller.pause().stop().start()

        assertEquals(listOf("start", "save"), module.events)
    }
}

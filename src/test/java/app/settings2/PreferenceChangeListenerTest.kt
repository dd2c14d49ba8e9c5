/*
 * Checks that PreferenceChangeListener runs its action only when the changed key is in its watched
 * list; the preferences argument is passed as null.
 */
package app.settings2

import org.junit.Assert.assertEquals
import org.junit.Test

class PreferenceChangeListenerTest {

    @Test
    fun runsTheActionOnlyForWatchedKeys() {
        var runs = 0
        val listener = PreferenceChangeListener(arrayListOf("theme"), { runs++; Unit })

        listener.invoke(null, "font_size")
        assertEquals(0, runs)
        listener.invoke(null, "theme")
        assertEquals(1, runs)
    }
}

/*
 * Checks Moshi's adapter for StartupConfigResponse on one sample config. Shortcuts, keys and
 * search engines are read and survive a write and a read. An absent section comes back null, and a
 * shortcut missing its title throws.
 */
package com.talvono.browser.oversea.base.data.model

import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import android.app.Application
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
// The manifest's Application is not in the build yet (left-out.txt): a plain one hosts the parsing.
@Config(application = Application::class)
class StartupConfigResponseJsonAdapterTest {
    private val adapter = Moshi.Builder().build().adapter(StartupConfigResponse::class.java)

    /**
     * The extra object is not among the fields checked, and the sample parsing at all shows that
     * such an entry does not stop the read.
     */
    private val json = """{"shortcuts":[{"id":"s1","title":"News","schema":"https://news.example","imageUrl":"https://img.example/n.png","redDot":1,"type":1}],
        "keys":[{"key":"show_wallpaper_dialog","value":"true"}],"extra":{"skipped":[1,2]},
        "searchEngine":[{"id":"e1","name":"Engine","icon":"i","url":"https://search.example/?q=%s","suggestUrl":"https://search.example/s?q=%s"}]}"""

    @Test
    fun readsAndWritesSearchEnginesAndShortcuts() {
        val config = adapter.fromJson(json)!!
        assertEquals(listOf(StartupConfigResponse.Shortcut("s1", "News", "https://news.example", "https://img.example/n.png", 1, 1)), config.shortcuts)
        assertEquals("https://search.example/s?q=%s", config.searchEngine!!.single().suggestUrl)
        assertEquals(KV("show_wallpaper_dialog", "true"), config.keys!!.single())
        // searchAppConfigs is not in the sample, so it reads as null.
        assertNull(config.searchAppConfigs)

        // Only the three sections read above are compared after the round trip.
        val again = adapter.fromJson(adapter.toJson(config))!!
        assertEquals(config.shortcuts, again.shortcuts)
        assertEquals(config.searchEngine, again.searchEngine)
        assertEquals(config.keys, again.keys)
    }

    @Test(expected = JsonDataException::class)
    fun aShortcutWithoutItsTitleFailsTheWholeConfig() {
        // One bad shortcut is enough: the whole fromJson call throws instead of dropping that
        // entry.
        adapter.fromJson("""{"shortcuts":[{"id":"s1","schema":"x","imageUrl":"y","redDot":0,"type":2}]}""")
    }
}

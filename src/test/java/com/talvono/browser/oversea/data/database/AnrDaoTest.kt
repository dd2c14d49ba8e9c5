/*
 * Stores an AnrEntity through the ANR DAO of the shared BrowserDatabase and looks it up by its
 * timestamp.
 */
package com.talvono.browser.oversea.data.database

import android.app.Application
import com.talvono.browser.oversea.data.bean.AnrEntity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AnrDaoTest {
    private val dao = BrowserDatabase.getInstance(RuntimeEnvironment.getApplication()).anrDao

    @Test
    fun storedExitRecordIsFoundByItsTimestampOnly() = runBlocking {
        // An ANR whose trace was saved is stored, so the next start skips its exit record.
        dao.insert(AnrEntity("a", 1_700_000_000_123))

        // The whole entity, key and timestamp, comes back equal to the one stored.
        assertEquals(AnrEntity("a", 1_700_000_000_123), dao.findByTimestamp(1_700_000_000_123))
        // The match is exact: a timestamp one greater finds nothing.
        assertNull(dao.findByTimestamp(1_700_000_000_124))
    }
}

/*
 * Checks Moshi's adapter for GetAppsUpdateRequest. Writing must give exact JSON keys in a fixed
 * order and read back to an equal object, missing ver and apiLevel must take defaults, and a
 * missing tInfo must be rejected.
 */
package com.talvono.browser.oversea.base.data.model

import android.app.Application
import android.os.Build
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
// The manifest's Application is not in the build yet (left-out.txt): a plain one hosts the parsing.
@Config(application = Application::class)
class GetAppsUpdateRequestJsonAdapterTest {
    private val adapter = Moshi.Builder().build().adapter(GetAppsUpdateRequest::class.java)

    @Test
    fun writesTheInstalledAppsAndTheTerminalAndReadsThemBack() {
        val request = GetAppsUpdateRequest(
            listOf(GetAppsUpdateRequest.InstalledAppInfo("com.example.app", 42L, "1.2", "ab12")),
            GetAppsUpdateRequest.Terminal(30, "en", "c1", "gp", "p9"),
        )
        val json = adapter.toJson(request)
        // The JSON keys are the short wire names pName, ver, appLst and tInfo, in the same order
        // as the constructor arguments above.
        assertEquals(
            """{"appLst":[{"pName":"com.example.app","ver":42,"versionName":"1.2","sha256":"ab12"}],""" +
                """"tInfo":{"apiLevel":30,"language":"en","customerId":"c1","channelId":"gp","projectId":"p9"}}""",
            json,
        )
        assertEquals(request, adapter.fromJson(json))
    }

    @Test
    fun absentVersionAndApiLevelTakeTheirDefaults() {
        val request = adapter.fromJson(
            """{"appLst":[{"pName":"a","versionName":"v","sha256":"s"}],""" +
                """"tInfo":{"language":"en","customerId":"c","channelId":"g","projectId":"p"}}""",
        )!!
        assertEquals(0L, request.appLst.single().ver)
        // An absent apiLevel reads as the running SDK level, which Robolectric sets, not a fixed
        // number.
        assertEquals(Build.VERSION.SDK_INT, request.tInfo.apiLevel)
    }

    @Test(expected = JsonDataException::class)
    fun aRequestWithoutItsTerminalFails() {
        // With no tInfo at all, reading throws JsonDataException rather than returning a request
        // without a terminal.
        adapter.fromJson("""{"appLst":[]}""")
    }
}

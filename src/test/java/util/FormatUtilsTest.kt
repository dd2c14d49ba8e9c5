/*
 * Pins formatFileSize: 1023 stays in whole bytes, 1536 becomes 1.5 KB, and 2 × 1024 × 1024 shows
 * as 2.0 MB, with one decimal above bytes.
 */
package util

import org.junit.Assert.assertEquals
import org.junit.Test

class FormatUtilsTest {
    @Test
    fun sizesStayInBytesBelowOneKilobyteAndStepBy1024Above() {
        assertEquals("1023 B", 1023L.formatFileSize())
        assertEquals("1.5 KB", 1536L.formatFileSize())
        assertEquals("2.0 MB", (2L * 1024 * 1024).formatFileSize())
    }
}

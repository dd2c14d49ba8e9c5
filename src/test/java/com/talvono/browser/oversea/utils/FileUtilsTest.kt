/*
 * Tests FileUtils against files in a JUnit TemporaryFolder. compressToZip stores files under paths
 * relative to a base directory, skips missing ones, and refuses an output path that is not a zip.
 * moveFilesSafely moves files into a target folder, leaving an existing equal-sized target alone.
 */
package com.talvono.browser.oversea.utils

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import java.io.File
import java.util.zip.ZipFile

class FileUtilsTest {
    @get:Rule
    val folder = TemporaryFolder()

    @Test
    fun logsAreZippedUnderTheirPathsBelowTheBaseDirectory() = runBlocking {
        val base = folder.newFolder("anr")
        val a = File(base, "a.txt").apply { writeText("first") }
        val b = File(base, "sub/b.txt").apply { parentFile!!.mkdirs(); writeText("second") }
        val zip = File(folder.root, "out/logs.ZIP")

        // missing.txt never exists, yet the call returns true with only the two real entries. The
        // out folder is also absent beforehand, and the uppercase .ZIP suffix is accepted.
        assertTrue(FileUtils.compressToZip(zip, 8, listOf(a, b, File(base, "missing.txt")), base))

        val names = ZipFile(zip).use { file -> file.entries().toList().map { it.name } }
        assertEquals(listOf("a.txt", "sub/b.txt"), names)
    }

    @Test
    fun anOutputThatIsNoZipIsRefusedBeforeAnythingIsWritten() = runBlocking {
        val out = File(folder.root, "logs.txt")

        assertFalse(FileUtils.compressToZip(out, 8, listOf(folder.newFile("a.txt"))))
        // The refusal leaves no output file behind at all.
        assertFalse(out.exists())
    }

    @Test
    fun aMovedFileLeavesItsSourceAndAnEqualTargetIsNotCopiedAgain() = runBlocking {
        val target = folder.newFolder("target")
        val moved = folder.newFile("moved.log").apply { writeText("data") }
        val same = folder.newFile("same.log").apply { writeText("1234") }
        File(target, "same.log").writeText("abcd")

        // same.log already exists in the target at the same length, four bytes, but with different
        // content. Afterwards the target still reads abcd and the source is gone.
        FileUtils.moveFilesSafely(arrayListOf(moved, same), target, true)

        assertEquals("data", File(target, "moved.log").readText())
        assertFalse(moved.exists())
        assertFalse(same.exists())
        assertEquals("abcd", File(target, "same.log").readText())
    }
}

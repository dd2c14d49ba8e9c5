package app.core

import app.common.ViewUtils
import java.io.InputStream
import java.io.OutputStream
import radios.CheckableRadio

/** Small stream and view helpers the callers reach under this name. */
object StreamUtils {
    /** Copies input into out in chunks of size bytes; returns the number of bytes copied. */
    @JvmStatic
    @JvmOverloads
    fun copy(input: InputStream, out: OutputStream, size: Int = DEFAULT_BUFFER_SIZE): Long = input.copyTo(out, size)

    /** Makes the radios one group: checking one unchecks the others. */
    @JvmStatic
    fun setupRadioGroup(vararg radios: CheckableRadio) = ViewUtils.addToRadioGroup(*radios)
}

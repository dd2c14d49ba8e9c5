/*
 * Output stream wrapper that writes ints and shorts in a chosen byte order and passes byte arrays
 * straight to the wrapped stream. The order field is public and mutable, so each multi-byte write
 * uses whatever order is set at that moment.
 */
package app.camera;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteOrder;

public final class ByteOrderedOutputStream extends FilterOutputStream {

    public ByteOrder byteOrder;

    public final OutputStream outputStream;


    public final void write(byte[] bArr) throws IOException {
        this.outputStream.write(bArr);
    }

    @Override
    public final void write(byte[] bArr, int offset, int length) throws IOException {
        // Replaces FilterOutputStream's byte-by-byte loop with one bulk write on the wrapped
        // stream.
        this.outputStream.write(bArr, offset, length);
    }

    public final void writeInt(int v) throws IOException {
        ByteOrder byteOrder = this.byteOrder;
        ByteOrder byteOrder2 = ByteOrder.LITTLE_ENDIAN;
        OutputStream outputStream = this.outputStream;
        // Example: 0x01020304 is written as 04 03 02 01 here and as 01 02 03 04 in the big-endian
        // branch. An order that is neither, such as null, writes nothing.
        if (byteOrder == byteOrder2) {
            outputStream.write(v & 255);
            outputStream.write((v >>> 8) & 255);
            outputStream.write((v >>> 16) & 255);
            outputStream.write((v >>> 24) & 255);
            return;
        }
        if (byteOrder == ByteOrder.BIG_ENDIAN) {
            outputStream.write((v >>> 24) & 255);
            outputStream.write((v >>> 16) & 255);
            outputStream.write((v >>> 8) & 255);
            outputStream.write(v & 255);
        }
    }

    public final void writeShort(short v) throws IOException {
        ByteOrder byteOrder = this.byteOrder;
        ByteOrder byteOrder2 = ByteOrder.LITTLE_ENDIAN;
        OutputStream outputStream = this.outputStream;
        if (byteOrder == byteOrder2) {
            outputStream.write(v & 255);
            // The short is sign-extended when widened, and the 255 mask keeps only the wanted
            // byte.
            outputStream.write((v >>> 8) & 255);
        } else if (byteOrder == ByteOrder.BIG_ENDIAN) {
            outputStream.write((v >>> 8) & 255);
            outputStream.write(v & 255);
        }
    }

    public ByteOrderedOutputStream(OutputStream outputStream, ByteOrder byteOrder) {
        super(outputStream);
        this.outputStream = outputStream;
        this.byteOrder = byteOrder;
    }
}

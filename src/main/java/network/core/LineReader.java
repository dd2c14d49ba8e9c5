/*
 * Reads text lines from a file stream through a reusable 8192-byte buffer, with pos and limit
 * marking the unread bytes. Both readLine and close lock on the stream, and a null buffer marks
 * the reader as closed. readLine first looks for a newline in the buffered bytes. If none is
 * found, it copies the bytes into a growing output stream and refills the buffer until a newline
 * appears. Line endings "\n" and "\r\n" are both removed, and the end of the stream shows up as an
 * EOFException from fillBuffer.
 */
package network.core;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

/**
 * Read the file line by line
 */
public final class LineReader implements Closeable {
    public final Charset charset;

    public final FileInputStream stream;

    public byte[] buffer;

    public int pos;

    public int limit;

    public LineReader(FileInputStream in, Charset charset) {
        if (charset == null) {
            throw new NullPointerException();
        }
        // Accepts UTF-8 only, and a null charset raises NullPointerException.
        if (!charset.equals(CharsetConstants.UTF_8)) {
            throw new IllegalArgumentException("Unsupported encoding");
        }

        this.stream = in;
        this.charset = charset;
        this.buffer = new byte[8192];
    }

    @Override
    public void close() throws IOException {
        synchronized (stream) {
            // Closing twice is a no-op, because the first close sets buffer to null.
            if (buffer != null) {
                buffer = null;
                stream.close();
            }
        }
    }

    public String readLine() throws IOException {
        synchronized (stream) {
            if (buffer == null) {
                throw new IOException("LineReader is closed");
            }
            if (pos >= limit) {
                fillBuffer();
            }
            for (int i = pos; i != limit; ++i) {
                if (buffer[i] == '\n') {
                    // Drop a trailing '\r' of a "\r\n" line ending
                    int lineEnd = (i != pos && buffer[i - 1] == '\r') ? i - 1 : i;
                    String res =
                            new String(
                                    buffer,
                                    pos,
                                    lineEnd - pos,
                                    charset.name());
                    pos = i + 1;
                    return res;
                }
            }
            ByteArrayOutputStream out =
                    new ByteArrayOutputStream(limit - pos + 80) {
                        @Override
                        public String toString() {
                            int length = count;
                            // Strips a '\r' that ended the previous buffer when '\n' starts the
                            // next one.
                            if (length > 0 && buf[length - 1] == '\r') {
                                length--;
                            }
                            try {
                                return new String(buf, 0, length, charset.name());
                            } catch (UnsupportedEncodingException e) {
                                throw new AssertionError(e);
                            }
                        }
                    };
            while (true) {
                out.write(buffer, pos, limit - pos);
                // Marks the buffer consumed, so a later call refills it through the pos >= limit
                // check if this fillBuffer throws.
                limit = -1;
                fillBuffer();
                for (int i = 0; i != limit; ++i) {
                    if (buffer[i] == '\n') {
                        int lineEnd = i;
                        // fillBuffer has reset pos to 0, so this writes the bytes before the
                        // newline in the refilled buffer.
                        if (lineEnd != pos) {
                            out.write(buffer, pos, lineEnd - pos);
                        }

                        pos = i + 1;
                        return out.toString();
                    }
                }
            }
        }
    }

    private void fillBuffer() throws IOException {
        int capacity = buffer.length;
        int result = stream.read(buffer, 0, capacity);
        if (result == -1) {
            throw new EOFException();
        }
        pos = 0;
        limit = result;
    }
}

/*
 * Holds one HTTP response: URL, status, Headers2 and a Body. The Body wraps the stream and works
 * out a charset from the content type. Closing the response closes the body, which closes the
 * stream and ignores any IOException.
 */
package http;


import kotlin.ranges.IntRange;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

import kotlin.jvm.internal.Intrinsics;

public final class Response2 implements java.io.Closeable {
    /**
     * Covers 200 to 299, both ends included.
     */
    public static final IntRange successRange = new IntRange(200, 299);
    public final Body body;
    public final Headers2 headers;
    public final int status;
    public final String url;

    static {
        new IntRange(400, 499);
    }

    public Response2(String url, int status, Headers2 headers, Body body) {
        Intrinsics.checkNotNullParameter(url, "url");
        this.url = url;
        this.status = status;
        // headers and body are stored without a null check. close, equals and hashCode dereference
        // them, so a null here throws NullPointerException at those calls.
        this.headers = headers;
        this.body = body;
    }

    @Override
    public final void close() {
        this.body.close();
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Response2)) {
            return false;
        }
        Response2 response = (Response2) obj;
        if (!Intrinsics.areEqual(this.url, response.url)) {
            return false;
        }
        if (this.status != response.status) {
            return false;
        }
        if (!this.headers.equals(response.headers)) {
            return false;
        }
        // Body does not override equals, so bodies compare by identity. Two responses with
        // separate Body objects are never equal, even if they have the same URL, status and
        // headers.
        if (!this.body.equals(response.body)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        int hashCode = this.url.hashCode();
        // Combines the fields as ((url * 31 + status) * 31 + headers) * 31 + body.
        return this.body.hashCode() + ((this.headers.hashCode() + (hashCode * 31 + this.status) * 31) * 31);
    }

    public final String toString() {
        return "Response(url=" + this.url + ", status=" + this.status + ", headers=" + this.headers + ", body=" + this.body + ")";
    }

    public static final class Body implements java.io.Closeable, AutoCloseable {
        public final InputStream stream;
        public final Charset charset;

        public Body(InputStream stream, String contentType) {
            Charset charset;
            Intrinsics.checkNotNullParameter(stream, "stream");
            this.stream = stream;
            Charset resolved = null;
            // A null contentType, or a name that Charset.forName rejects with any exception,
            // leaves the charset at kotlin.text.Charsets.UTF_8.
            if (contentType != null) {
                // Takes the text after "charset=". Example: "text/html; charset=ISO-8859-1" gives
                // "ISO-8859-1". Without that marker, the whole contentType is used, so "text/html"
                // makes forName throw and UTF-8 is used.
                String charsetName = kotlin.text.StringsKt.substringAfter(contentType, "charset=", contentType);
                try {
                    // The text after the marker is used as it is, so "utf-8; q=1" is an illegal
                    // charset name and also falls back to UTF-8.
                    charset = Charset.forName(charsetName);
                } catch (Exception unused) {
                    charset = kotlin.text.Charsets.UTF_8;
                }
                resolved = charset;
            }
            this.charset = resolved == null ? kotlin.text.Charsets.UTF_8 : resolved;
        }

        @Override
        public final void close() {
            try {
                // IOException from the stream is swallowed, so close never throws it. A second
                // call closes the stream again.
                this.stream.close();
            } catch (IOException unused) {
            }
        }
    }
}

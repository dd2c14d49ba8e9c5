/*
 * Holds one HTTP header as an immutable name and value, with equality based on both values. The
 * constructor rejects a null name or value and an empty name, but accepts an empty value.
 */
package http;


import kotlin.jvm.internal.Intrinsics;

public final class Header {
    public final String name;
    public final String value;

    public Header(String name, String value) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(value, "value");
        this.name = name;
        this.value = value;
        // The check runs after both fields are assigned. An empty name throws
        // IllegalArgumentException, while a blank name such as " " passes.
        if (name.length() == 0) {
            throw new IllegalArgumentException("Header name cannot be empty");
        }
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Header)) {
            return false;
        }
        Header header = (Header) obj;
        // Names are compared case-sensitively here, unlike the case-insensitive lookup in
        // Headers2, so "Accept" and "accept" headers are not equal.
        if (!Intrinsics.areEqual(this.name, header.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.value, header.value)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        int hashCode = this.name.hashCode();
        // The hash is name.hashCode() * 31 + value.hashCode(), which keeps it consistent with
        // equals.
        return this.value.hashCode() + (hashCode * 31);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("Header(name=");
        sb.append(this.name);
        sb.append(", value=");
        return sb.append(this.value).append(')').toString();
    }
}

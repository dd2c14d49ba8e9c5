/*
 * Walks the RFC 2253 string form of an X.500 name with a cursor: position is the shared read
 * index, and beginPos and endPos bracket the last attribute type found. nextAttributeKey returns
 * the next attribute type, skipping spaces and an OID. prefix, and leaves position on the first
 * non-space character after the '='. nextChar decodes one backslash escape, including hex escapes
 * that form multi-byte UTF-8 characters. The constructor sets only name and length, so chars must
 * be assigned the name's characters before either method runs.
 */
package net.ralmero;

import javax.security.auth.x500.X500Principal;

public final class DistinguishedNameParser {
    /**
     * Start index of the current attribute type, moved forward past an OID. prefix.
     */
    public int beginPos;
    public char[] chars;
    /**
     * Exclusive end index of the current attribute type.
     */
    public int endPos;
    public int flags;
    public final int length;
    public final String name;
    /**
     * Shared read cursor into chars, advanced by every method.
     */
    public int position;

    public DistinguishedNameParser(X500Principal x500Principal) {
        // The RFC2253 form is comma-separated with special characters backslash-escaped, which is
        // what nextChar expects.
        String name = x500Principal.getName("RFC2253");
        this.name = name;
        this.length = name.length();
    }

    // Decodes the two hex digits at index and index + 1 into one byte value.
    public final int getByte(int index) {
        int next = index + 1;
        // Both digits must lie inside the name, or the escape is truncated.
        if (next >= this.length) {
            throw new IllegalStateException("Malformed DN: " + this.name);
        }
        int high = this.chars[index];
        if (high >= '0' && high <= '9') {
            // Subtracting 48 maps '0' to '9' onto 0 to 9, 87 maps 'a' to 'f' onto 10 to 15, and 55
            // maps 'A' to 'F' onto 10 to 15; for example 'c' is 99, giving 12.
            high -= 48;
        } else if (high >= 'a' && high <= 'f') {
            high -= 87;
        } else {
            if (high < 'A' || high > 'F') {
                throw new IllegalStateException("Malformed DN: " + this.name);
            }
            high -= 55;
        }
        int low = this.chars[next];
        if (low >= '0' && low <= '9') {
            low -= 48;
        } else if (low >= 'a' && low <= 'f') {
            low -= 87;
        } else {
            if (low < 'A' || low > 'F') {
                throw new IllegalStateException("Malformed DN: " + this.name);
            }
            low -= 55;
        }
        // For example "4F" gives (4 << 4) + 15 = 79.
        return (high << 4) + low;
    }

    public final String nextAttributeKey() {
        int pos = this.position;
        int length = this.length;
        // Leading spaces are skipped and position follows the scan.
        while (pos < length && this.chars[pos] == ' ') {
            pos++;
            this.position = pos;
        }
        // Null means only spaces remained, so there are no more attributes.
        if (pos == length) {
            return null;
        }
        this.beginPos = pos;
        this.position = pos + 1;
        // The type runs until an '=' or a space.
        while (true) {
            int current = this.position;
            if (current >= length) {
                break;
            }
            char ch = this.chars[current];
            if (ch == '=' || ch == ' ') {
                break;
            }
            this.position = current + 1;
        }
        int keyEnd = this.position;
        String dn = this.name;
        // Reaching the end without finding '=' or a space means the key has no value.
        if (keyEnd >= length) {
            throw new IllegalStateException("Unexpected end of DN: " + dn);
        }
        this.endPos = keyEnd;
        // Spaces between the type and '=' are skipped, after which an '=' is required.
        if (this.chars[keyEnd] == ' ') {
            while (true) {
                int current = this.position;
                if (current >= length) {
                    break;
                }
                char ch = this.chars[current];
                if (ch == '=' || ch != ' ') {
                    break;
                }
                this.position = current + 1;
            }
            int current = this.position;
            if (this.chars[current] != '=' || current == length) {
                throw new IllegalStateException("Unexpected end of DN: " + dn);
            }
        }
        // Steps over the '=', then skips spaces before the value.
        this.position++;
        while (true) {
            int current = this.position;
            if (current >= length || this.chars[current] != ' ') {
                break;
            }
            this.position = current + 1;
        }
        // Strips an "OID." prefix from the attribute type.
        int end = this.endPos;
        int begin = this.beginPos;
        if (end - begin > 4 && this.chars[begin + 3] == '.') {
            char first = this.chars[begin];
            if (first == 'O' || first == 'o') {
                char second = this.chars[begin + 1];
                char third;
                if ((second == 'I' || second == 'i') && ((third = this.chars[begin + 2]) == 'D' || third == 'd')) {
                    this.beginPos = begin + 4;
                }
            }
        }
        return new String(this.chars, this.beginPos, end - this.beginPos);
    }

    /**
     * Expects position on a backslash and reads the character after it.
     */
    public final char nextChar() {
        int pos = this.position + 1;
        this.position = pos;
        int length = this.length;
        if (pos == length) {
            throw new IllegalStateException("Unexpected end of DN: " + this.name);
        }
        char ch = this.chars[pos];
        // These special characters are escaped literally and are returned as themselves.
        if (ch == ' ' || ch == '%' || ch == '\\' || ch == '_' || ch == '\"' || ch == '#') {
            return ch;
        }
        switch (ch) {
            case '*':
            case '+':
            case ',':
                return ch;
            default:
                switch (ch) {
                    case ';':
                    case '<':
                    case '=':
                    case '>':
                        return ch;
                    default:
                        // Hex-escaped byte, possibly the start of a multi-byte UTF-8 sequence.
                        int value = getByte(pos);
                        this.position++;
                        // Values below 128 are single-byte ASCII.
                        if (value < 128) {
                            return (char) value;
                        }
                        // 128 to 191 are continuation bytes and anything above 247 is not a valid
                        // lead byte, so both give '?'.
                        if (value < 192 || value > 247) {
                            return '?';
                        }
                        int count;
                        // Lead bytes 192 to 223 start two-byte sequences, 224 to 239 three-byte
                        // and 240 to 247 four-byte; the mask keeps only the payload bits.
                        if (value <= 223) {
                            value &= 0x1f;
                            count = 1;
                        } else if (value <= 239) {
                            value &= 0xf;
                            count = 2;
                        } else {
                            value &= 7;
                            count = 3;
                        }
                        // Each continuation must be another backslash plus two hex digits whose
                        // top bits are 10, otherwise '?' is returned.
                        for (int k = 0; k < count; k++) {
                            int current = this.position;
                            int next = current + 1;
                            this.position = next;
                            if (next == length || this.chars[next] != '\\') {
                                return '?';
                            }
                            current += 2;
                            this.position = current;
                            int part = getByte(current);
                            this.position++;
                            if ((part & 0xc0) != 128) {
                                return '?';
                            }
                            // For example "\C3\A9": 0xC3 & 0x1f = 3 and 0xA9 & 0x3f = 41, so (3 <<
                            // 6) + 41 = 233, which is 'é'.
                            value = (value << 6) + (part & 0x3f);
                        }
                        return (char) value;
                }
        }
    }
}

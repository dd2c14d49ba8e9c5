/*
 * Holds a header set and a body together as two final, nullable fields named first and second.
 */
package network.core;

import javax.annotation.Nullable;

public final class HandshakePair {
    @Nullable
    public final Headers2 first;
    @Nullable
    public final Body second;

    public HandshakePair(Headers2 header, Body body) {
        this.first = header;
        this.second = body;
    }


}

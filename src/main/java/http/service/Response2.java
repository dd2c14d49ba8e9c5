/*
 * Pairs a raw response with an optional body of type T; the body is cast unchecked, and toString
 * shows only the raw response.
 */
package http.service;

import javax.annotation.Nullable;

public final class Response2<T> {
    @Nullable
    public final T body;
    public final okhttp3.p_2 rawResponse;

    public Response2(okhttp3.p_2 rawResponse, @Nullable Object body) {
        this.rawResponse = rawResponse;
        this.body = (T) body;
    }

    @Override
    public final String toString() {
        return this.rawResponse.toString();
    }
}

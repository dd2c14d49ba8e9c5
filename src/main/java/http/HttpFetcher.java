package http;

import mozilla.components.concept.fetch.Request;

public abstract class HttpFetcher {
    /**
     * The returned Response2 holds an open body stream, and the caller closes it through close().
     */
    public abstract Response2 execute(Request request);
}

/*
 * Adapts subclasses that produce a Response2 to the fetch concept's Client. fetch calls execute,
 * then copies the status, URL, headers and body stream into the fetch concept's Response.
 */
package http;

import java.util.ArrayList;
import java.util.List;
import mozilla.components.concept.fetch.Client;
import mozilla.components.concept.fetch.MutableHeaders;
import mozilla.components.concept.fetch.Request;
import mozilla.components.concept.fetch.Response;

public abstract class HttpFetcher extends Client {
    public abstract Response2 execute(Request request);

    /** The fetch client's call: [execute]'s response, as the fetch concept's response. */
    @Override
    public Response fetch(Request request) {
        Response2 response = execute(request);
        List<mozilla.components.concept.fetch.Header> headers = new ArrayList<>();
        // Every entry is copied in list order, so duplicate names reach the fetch headers
        // unchanged.
        for (Object entry : response.headers.entries) {
            Header header = (Header) entry;
            headers.add(new mozilla.components.concept.fetch.Header(header.name, header.value));
        }
        // The content type is the last Content-Type header, found without regard to case. A
        // missing header passes null to the body.
        Response.Body body = new Response.Body(response.body.stream, response.headers.get("Content-Type"));
        // The URL and status are passed through unchanged, and the headers are wrapped in
        // MutableHeaders.
        return new Response(response.url, response.status, new MutableHeaders(headers), body);
    }
}

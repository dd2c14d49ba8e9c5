/*
 * Runs fetch requests in one of two ways. A data: URL is decoded in memory into a 200 response.
 * Any other URL is sent through OkHttp, using a shared client built once with the platform trust
 * manager and a wrapped SSL socket factory. Per-request options (timeouts, manual redirects,
 * cookie inclusion) make execute derive a one-off client from the shared one, and that client also
 * gets a logging interceptor. Default headers are merged with the request's own headers, and the
 * OkHttp response is copied into a Response2 whose body streams from the network. Every failure,
 * checked or not, leaves execute through sneakyThrow with its original type.
 */
package app.di;

import android.content.Context;
import android.util.Base64;
import android.webkit.CookieManager;

import kotlin.collections.CollectionsKt;
import app.cookies.WebViewCookieJar;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;
import kotlin.Lazy;

import com.talvono.browser.oversea.base.AppGlobals;
import com.talvono.browser.oversea.base.utils.SecureSSLSocketFactory;

import http.Header;
import http.Headers2;
import http.HttpFetcher;
import http.Response2;

import kotlin.Pair;

import mozilla.components.concept.fetch.Request;

import okhttp3.logging.HttpLoggingInterceptor;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

public final class DataUriFetchClient extends HttpFetcher {
    /**
     * Base client shared by every call that needs no per-request options; derived clients come
     * from its newBuilder(), so they share its connection pool and dispatcher.
     */
    public final OkHttpClient client;
    public final Context context;
    /**
     * Only User-Agent can actually reach the wire from this list, because the filter before
     * sending drops the Accept-Encoding gzip entry.
     */
    public final Headers2 defaultHeaders;

    public DataUriFetchClient() {
        okhttp3.internal.platform.Platform platform = okhttp3.internal.platform.Platform.Companion.get();
        X509TrustManager trustManager = platform.platformTrustManager();
        SSLSocketFactory socketFactory = platform.newSslSocketFactory(trustManager);
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // The trust manager passed here must be the same one used to create socketFactory; OkHttp
        // uses it to clean certificate chains.
        builder.sslSocketFactory(new SecureSSLSocketFactory(socketFactory), trustManager);
        this.client = builder.build();
        this.context = null;
        this.defaultHeaders = new Headers2(new Pair<String, String>("User-Agent", "MozacFetch/111.0"),
                new Pair<String, String>("Accept-Encoding", "gzip"));
    }

    @Override
    public Response2 execute(Request request) {
        try {
            String url = request.getUrl();

            // The scheme match is case-sensitive, so a URL starting "DATA:" falls through to the
            // network path.
            if (StringsKt.startsWith(url, "data:", false)) {
                String dataUri = url;
                if (!StringsKt.startsWith(dataUri, "data:", false)) {
                    throw new IOException("Not a data URI");
                }
                try {
                    Pair pair;
                    // The test looks at the whole URI, so ";base64" anywhere, even inside the
                    // payload, picks this branch.
                    if (StringsKt.contains(dataUri, ";base64", false)) {
                        String afterScheme = StringsKt.substringAfter(dataUri, "data:", dataUri);
                        // The content type is the text between "data:" and ";base64". For
                        // "data:text/plain;charset=utf-8;base64,SGk=" it is
                        // "text/plain;charset=utf-8", and the payload is "SGk=".
                        String contentType = StringsKt.substringBefore(afterScheme, ";base64", afterScheme);

                        // The payload starts after the first comma. With no comma, indexOf gives
                        // -1, so the whole URI, scheme included, is handed to the decoder.
                        String substring = dataUri.substring(StringsKt.indexOf(dataUri, ',', 0, false) + 1);
                        Intrinsics.checkNotNullExpressionValue(substring, "this as java.lang.String).substring(startIndex)");
                        // Flag 0 is Base64.DEFAULT. Malformed input throws
                        // IllegalArgumentException, which the catch below turns into an
                        // IOException.
                        byte[] data = Base64.decode(substring, 0);
                        pair = new Pair<>(contentType, data);
                    } else {
                        String afterScheme = StringsKt.substringAfter(dataUri, "data:", dataUri);
                        // The content type runs up to the first comma. For "data:,hello" it is
                        // empty, so no Content-Type header is set below.
                        String contentType2 = StringsKt.substringBefore(afterScheme, ",", afterScheme);

                        Charset charset;
                        // The charset only steers percent-decoding. The decoded text is then
                        // re-encoded with Charsets.UTF_8.
                        if (StringsKt.contains(contentType2, "charset=", false)) {
                            String charsetPart = StringsKt.substringAfter(contentType2, "charset=", contentType2);
                            // For "data:text/plain;charset=ISO-8859-1,caf%E9" the charset is
                            // ISO-8859-1, and "%E9" decodes to "é". The result is 5 UTF-8 bytes.
                            // An unknown charset name throws here and ends in the generic
                            // IOException.
                            charset = Charset.forName(StringsKt.substringBefore(charsetPart, ",", charsetPart));
                        } else {
                            charset = Charsets.UTF_8;
                        }
                        String substring2 = dataUri.substring(StringsKt.indexOf(dataUri, ',', 0, false) + 1);
                        Intrinsics.checkNotNullExpressionValue(substring2, "this as java.lang.String).substring(startIndex)");
                        // URLDecoder also turns '+' into a space, and it throws on a malformed
                        // escape such as "%G1".
                        String decoded = URLDecoder.decode(substring2, charset.name());
                        Intrinsics.checkNotNullExpressionValue(decoded, "decode(dataUri.substring\u2026,') + 1), charset.name())");
                        byte[] bytes = decoded.getBytes(Charsets.UTF_8);
                        Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
                        pair = new Pair<>(contentType2, bytes);
                    }
                    String contentType3 = (String) pair.getFirst();
                    byte[] data2 = (byte[]) pair.getSecond();
                    Pair[] pairs = new Pair[0];
                    Headers2 dataHeaders = new Headers2(pairs);
                    // Content-Length counts the decoded bytes, not the length of the encoded text.
                    dataHeaders.set("Content-Length", String.valueOf(data2.length));
                    if (contentType3.length() > 0) {
                        dataHeaders.set("Content-Type", contentType3);
                    }
                    Object successRange = Response2.successRange;
                    ByteArrayInputStream stream2 = new ByteArrayInputStream(data2);
                    Response2.Body body = new Response2.Body(stream2, contentType3);
                    // A data URI always answers 200, and its URL is reported back unchanged.
                    return new Response2(url, 200, dataHeaders, body);
                } catch (Exception e) {
                    // The cause is dropped, so the caller sees only this message. The outer catch
                    // then rethrows it as is.
                    throw new IOException("Failed to decode data URI");
                }

            }
            Pair connectTimeout = request.getConnectTimeout();
            OkHttpClient httpClient = this.client;
            Request.CookiePolicy cookiePolicy = request.getCookiePolicy();
            Request.Redirect redirect = request.getRedirect();
            Pair readTimeout = request.getReadTimeout();
            // A derived client is built only when some option differs from the defaults (no
            // timeouts, FOLLOW, OMIT). Otherwise the shared client is used as is, without the
            // logging interceptor.
            if (connectTimeout != null || readTimeout != null || redirect != Request.Redirect.FOLLOW
                    || cookiePolicy != Request.CookiePolicy.OMIT) {
                httpClient.getClass();
                OkHttpClient.Builder builder = httpClient.newBuilder();
                // interceptors() is the builder's live mutable list. The interceptor added to it
                // below takes effect only because it is added before build().
                List interceptors = builder.interceptors();
                if (connectTimeout != null) {
                    // Each timeout is an amount paired with its TimeUnit, for example (30,
                    // SECONDS).
                    builder.connectTimeout(((Number) connectTimeout.getFirst()).longValue(), (TimeUnit) connectTimeout.getSecond());
                }
                if (readTimeout != null) {
                    builder.readTimeout(((Number) readTimeout.getFirst()).longValue(), (TimeUnit) readTimeout.getSecond());
                }

                if (redirect == Request.Redirect.MANUAL) {
                    // MANUAL stops OkHttp from following redirects, so a 3xx response is returned
                    // to the caller as is.
                    builder.followRedirects(false);
                }
                if (cookiePolicy == Request.CookiePolicy.INCLUDE) {
                    CookieManager instance = CookieManager.getInstance();
                    Intrinsics.checkNotNullExpressionValue(instance, "getInstance(...)");
                    // INCLUDE reads and stores cookies through the process-wide WebView
                    // CookieManager, so cookies are shared with web content.
                    builder.cookieJar(new WebViewCookieJar(instance));
                }

                Context context = this.context;
                if (context != null) {
                    File cacheDir = context.getCacheDir();
                    Intrinsics.checkNotNullExpressionValue(cacheDir, "getCacheDir(...)");
                    builder.cache(new okhttp3.Cache(cacheDir, 10L * 1024L * 1024L));
                }
                // The logging interceptor comes from a lazily initialised global and is built on
                // the first derived client.
                HttpLoggingInterceptor interceptor = (HttpLoggingInterceptor) ((Lazy) AppGlobals.dataStore).getValue();
                Intrinsics.checkNotNullParameter(interceptor, "interceptor");
                interceptors.add(interceptor);
                httpClient = builder.build();
            }
            okhttp3.Request.Builder requestBuilder = new okhttp3.Request.Builder();
            requestBuilder.url(url);
            Request.Body requestBody = request.getBody();
            okhttp3.RequestBody okBody = requestBody == null ? null
                    : requestBody.useStream(stream -> okhttp3.RequestBody.create(kotlin.io.ByteStreamsKt.readBytes(stream)));
            // OkHttp's method() rejects mismatches, for example a POST with no body or a GET with
            // one. The IllegalArgumentException it throws leaves through the outer catch.
            requestBuilder.method(request.getMethod().name(), okBody);
            ArrayList filtered = new ArrayList<>();

            // Default headers are skipped when the request already carries a header of that name.
            Iterator iterator = this.defaultHeaders.entries.iterator();
            Headers2 requestHeaders;
            nextDefault:
            while (true) {
                boolean hasNext = iterator.hasNext();
                // Headers2.of runs again on every pass. The copy made on the final pass, before
                // the break, is the one whose entries are sent at the end; it stays null when the
                // request has no headers.
                requestHeaders = request.getHeaders() == null ? null : Headers2.of(request.getHeaders());
                if (!hasNext) {
                    break;
                }
                Object next = iterator.next();
                Header defaultHeader = (Header) next;
                if (requestHeaders != null) {
                    String name = defaultHeader.name;
                    Intrinsics.checkNotNullParameter(name, "name");
                    ArrayList entries = requestHeaders.entries;
                    if (entries == null || !entries.isEmpty()) {
                        for (Header requestHeader : (ArrayList<Header>) entries) {
                            // Names match without regard to case, so a request "user-agent"
                            // suppresses the default "User-Agent".
                            if (StringsKt.equals(requestHeader.name, name, true)) {
                                continue nextDefault;
                            }
                        }
                    }
                }
                filtered.add(next);
            }
            ArrayList arrayList = new ArrayList<>();

            for (Object obj : filtered) {
                Header it3 = (Header) obj;
                // A header is dropped if its name is exactly "Accept-Encoding" or its value is
                // exactly "gzip". Either test alone removes the default Accept-Encoding: gzip.
                if (!Intrinsics.areEqual(it3.name, "Accept-Encoding") && !Intrinsics.areEqual(it3.value, "gzip")) {
                    arrayList.add(obj);
                }
            }
            // Surviving defaults are added first and request headers after. addHeader appends
            // rather than replaces, so repeated request headers are all kept.
            Iterator iterator2 = arrayList.iterator();
            while (iterator2.hasNext()) {
                Header header = (Header) iterator2.next();
                requestBuilder.addHeader(header.name, header.value);
            }
            if (requestHeaders != null) {
                Iterator iterator3 = requestHeaders.entries.iterator();
                while (iterator3.hasNext()) {
                    Header header2 = (Header) iterator3.next();
                    requestBuilder.addHeader(header2.name, header2.value);
                }
            }
            if (!request.getUseCaches()) {
                // FORCE_NETWORK skips any cached copy and always goes to the network.
                requestBuilder.cacheControl(okhttp3.CacheControl.FORCE_NETWORK);
            }
            // A blocking call. Network errors come out as IOException, which is rethrown unchecked
            // below.
            okhttp3.Response okHttpResponse = httpClient.newCall(requestBuilder.build()).execute();
            Pair[] responsePairs = new Pair[0];
            Headers2 responseHeaders = new Headers2(responsePairs);
            okhttp3.Headers headers = okHttpResponse.headers();
            int size = headers.size();
            // Headers are copied by index, keeping their order and any repeated names.
            for (int i = 0; i < size; i++) {
                String name = headers.name(i);
                String value = headers.value(i);
                Intrinsics.checkNotNullParameter(name, "name");
                Intrinsics.checkNotNullParameter(value, "value");
                responseHeaders.entries.add(new Header(name, value));
            }
            // The URL of the request that produced this response, which after followed redirects
            // is the last hop, not the original URL.
            String str = okHttpResponse.request().url().toString();
            ResponseBody body3 = okHttpResponse.body();
            Response2.Body body;
            if (body3 != null) {
                // The OkHttp response is not closed here. Reading and closing this stream is left
                // to whoever consumes the Response2 body.
                InputStream bodyStream = body3.source().inputStream();
                String contentType4 = responseHeaders.get("Content-Type");
                body = new Response2.Body(bodyStream, contentType4);
            } else {
                byte[] bytes = "".getBytes(Charsets.UTF_8);
                Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
                ByteArrayInputStream bodyStream = new ByteArrayInputStream(bytes);
                // Without a body, the caller gets an empty stream with no content type rather than
                // null.
                body = new Response2.Body(bodyStream, null);
            }
            Object successRange = Response2.successRange;
            int code = okHttpResponse.code();
            return new Response2(str, code, responseHeaders, body);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

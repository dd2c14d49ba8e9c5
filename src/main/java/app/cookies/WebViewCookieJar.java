/*
 * Responses' cookies go into the CookieManager under the request URL's full string. Each request
 * reads back the CookieManager's single header string for its URL and parses it into OkHttp
 * cookies. The jar keeps no cookies of its own; the CookieManager is its only state.
 */
package app.cookies;

import android.webkit.CookieManager;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * An OkHttp cookie jar on the WebView's cookie store, so that the app's requests and its pages
 * send and keep the same cookies.
 */
public final class WebViewCookieJar implements CookieJar {

    private final CookieManager cookieManager;

    public WebViewCookieJar(CookieManager cookieManager) {
        this.cookieManager = cookieManager;
    }

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        String urlString = url.toString();
        for (Cookie cookie : cookies) {
            cookieManager.setCookie(urlString, cookie.toString());
        }
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> cookies = new ArrayList<>();
        String header = cookieManager.getCookie(url.toString());
        // A URL with no cookies, whether the header is null or empty, gives an empty list rather
        // than null.
        if (header == null || header.isEmpty()) {
            return cookies;
        }
        // For example, the header "a=1; b=2" splits into "a=1" and " b=2", and trim drops the
        // space, giving two cookies.
        for (String part : header.split(";")) {
            Cookie cookie = Cookie.parse(url, part.trim());
            if (cookie != null) {
                cookies.add(cookie);
            }
        }
        return cookies;
    }
}

/*
 * String helpers for URLs: extracting a host or registrable domain, checking whether typed text
 * looks like a web address, converting to ASCII form, shortening for display, highlighting text
 * inside a string and decoding percent-encoded URLs. isValidUrl builds on startsWithAlphanumeric,
 * and several helpers catch parse or decode failures and return null or a fallback string.
 */
package app.settings.provider;

import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Patterns;
import android.webkit.URLUtil;

import app.browser.IndexedCallback;

import kotlin.jvm.internal.Intrinsics;

import java.net.URI;
import java.net.URLDecoder;
import java.util.regex.Pattern;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.collections.ArraysKt;
import kotlin.text.StringsKt;

import mozilla.components.lib.publicsuffixlist.PublicSuffixList;
import mozilla.components.support.ktx.kotlin.StringKt;

import okhttp3.internal.HostnamesKt;

import okhttp3.HttpUrl;
import okhttp3.internal.publicsuffix.PublicSuffixDatabase;

public final class UrlUtilsKt {

	public static final String getHostDomain(String url, boolean checkHost) {
		Intrinsics.checkNotNullParameter(url, "<this>");
		String withScheme = url;
		if (!StringsKt.startsWith(url, "https://", false) && !StringsKt.startsWith(url, "http://", false)) {
			withScheme = "https://" + url;
		}

		Intrinsics.checkNotNullParameter(withScheme, "<this>");

		String domain = null;
		HttpUrl httpUrl = null;
		try {
			HttpUrl.Builder builder = new HttpUrl.Builder();
			builder = HttpUrl.get(withScheme).newBuilder();
			httpUrl = builder.build();
		} catch (IllegalArgumentException ignored) {
		}
		String host = httpUrl != null ? httpUrl.host() : null;
		// checkHost true, or an IP-address host, returns the host itself; otherwise the
		// public-suffix registrable domain is returned, e.g. news.example.co.uk gives
		// example.co.uk with checkHost false.
		if (!checkHost && (host == null || !okhttp3.internal.Util.canParseAsIpAddress(host))) {
			if (httpUrl != null) {
				String urlHost = httpUrl.host();
				if (!okhttp3.internal.Util.canParseAsIpAddress(urlHost)) {
					domain = PublicSuffixDatabase.Companion.get().getEffectiveTldPlusOne(urlHost);
				}
			}
		} else {
			domain = host;
		}
		return domain;
	}

	/**
	 * 判断url是否符合要求
	 */
	public static final boolean isValidUrl(String input) {
		Intrinsics.checkNotNullParameter(input, "<this>");
		boolean startsWithAlphanumeric = startsWithAlphanumeric(input);
		boolean valid = false;
		if (startsWithAlphanumeric) {
			// With a dot present, the normalized form must pass both URL checks, and the text
			// before the first dot must contain no character from the class below, such as a CJK
			// ideograph or full-width punctuation; without a dot, only a localhost host is
			// accepted.
			if (StringsKt.indexOf(input, ".", 0, false) > 0) {
				String normalized = StringKt.toNormalizedUrl(input);
				boolean matches = Patterns.WEB_URL.matcher(StringKt.toNormalizedUrl(input)).matches();
				if (URLUtil.isValidUrl(normalized) && matches) {
					String prefix = input.substring(0, StringsKt.indexOf(input, ".", 0, false));
					Intrinsics.checkNotNullExpressionValue(prefix, "substring(...)");
					Pattern pattern = Pattern.compile("[\\u4E00-\\u9FA5|\\\\！|\\\\，|\\\\。|\\\\（|\\\\）|\\\\《|\\\\》|\\\\“|\\\\”|\\\\？|\\\\：|\\\\；|\\\\【|\\\\】]");
					if (!pattern.matcher(prefix).find()) {
						valid = true;
					}
				}
			} else {
				valid = Intrinsics.areEqual(Uri.parse(input).getHost(), "localhost");
			}
		}

		return valid;
	}

	public static final boolean startsWithAlphanumeric(String input) {
		Intrinsics.checkNotNullParameter(input, "<this>");
		// Requires StringKt.isUrl and an ASCII letter or digit first; because . does not match a
		// line break, input containing one fails.
		return StringKt.isUrl(input) && Pattern.matches("^[0-9a-zA-Z].*", input);
	}

	public static final String toAsciiUrl(String input) {
		// Blank input, or text that java.net.URI cannot parse after trimming, gives null;
		// otherwise non-ASCII characters come back percent-encoded.
		if (StringsKt.isBlank(input)) {
			return null;
		}
		Object result;
		try {
			result = new URI(StringsKt.trim(input).toString()).toASCIIString();
		} catch (Throwable e) {
			result = ResultKt.createFailure(e);
		}
		return (String) (!(result instanceof Result.Failure) ? result : null);
	}

	public static final String getBaseDomain(String url, PublicSuffixList publicSuffixList) {
		Intrinsics.checkNotNullParameter(url, "<this>");
		Intrinsics.checkNotNullParameter(publicSuffixList, "publicSuffixList");
		Object result;
		try {
			result = StringKt.toShortUrl(url, publicSuffixList);
		} catch (Throwable e) {
			result = ResultKt.createFailure(e);
		}

		if (result instanceof Result.Failure) {
			String black = StringsKt.removePrefix(url, "https://");
			black = StringsKt.removePrefix(black, "http://");
			black = StringsKt.removePrefix(black, "www.");
			char[] separators = new char[] {'/'};

			// Trailing slashes are dropped.
			CharSequence trimmed;
			trim: {
				for (int index = black.length() - 1; index >= 0; --index) {
					if (!ArraysKt.contains(separators, black.charAt(index))) {
						trimmed = black.subSequence(0, index + 1);
						break trim;
					}
				}

				trimmed = "";
			}

			result = trimmed.toString();
		}

		return (String) result;
	}

	public static SpannableStringBuilder highlightAll(int color, int startIndex, int mask, String content, String text) {
		// Bit 4 of mask starts at index 0, bit 8 marks every occurrence instead of only the first.
		if ((mask & 4) != 0) {
			startIndex = 0;
		}
		boolean highlightEvery = (mask & 8) != 0;
		IndexedCallback listener = new IndexedCallback(8);

		Intrinsics.checkNotNullParameter(content, "<this>");
		Intrinsics.checkNotNullParameter(text, "text");
		SpannableStringBuilder builder = new SpannableStringBuilder(content);

		int currentPos = startIndex;
		// Searches case-sensitively from currentPos; matches never overlap because the next search
		// starts at the end of the last one, e.g. ab in abab gives [0,2) and [2,4).
		while (currentPos < content.length()) {
			int start = StringsKt.indexOf(content, text, currentPos, false);
			currentPos = text.length() + start;
			// Stops when nothing more is found, past the content end, or when text is empty, since
			// the end would then not move past the start and the loop would never advance.
			if (start < 0 || start >= currentPos || currentPos > content.length()) {
				break;
			}

			// Each match gets a color span and a click span sharing one listener; flag 34 is
			// SPAN_EXCLUSIVE_INCLUSIVE.
			builder.setSpan(new ForegroundColorSpan(color), start, currentPos, 34);
			builder.setSpan(new ColoredClickableSpan(color, listener), start, currentPos, 34);
			if (!highlightEvery) {
				break;
			}
		}

		return builder;
	}

	public static final String decodeUrl(String url) {
		Intrinsics.checkNotNullParameter(url, "<this>");

		try {
			// Decodes twice, UTF-8 then GBK, so %2541 becomes %41 and then A; if either step
			// throws, a single GBK decode of the original is tried, and if that also fails the
			// input is returned unchanged.
			url = URLDecoder.decode(URLDecoder.decode(url, "UTF-8"), "GBK");
		} catch (Exception e) {
			try {
				url = URLDecoder.decode(url, "GBK");
			} catch (Exception ignored) {
			}
		}

		return url;
	}

}

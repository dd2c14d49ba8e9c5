package network.core;

import android.text.TextUtils;

import com.huawei.hms.framework.common.StringUtils;
import com.huawei.hms.network.base.common.Headers;

import java.util.Locale;

/**
 * 描述:缓存控制类
 */

public final class CacheControl {
    public final boolean noCache;
    public final boolean noStore;
    /**
     * Stays -1 when parse sees no max-age directive; minFresh and maxStale use the same -1 for
     * absent.
     */
    public final int maxAge;
    public final boolean isPrivate;
    public final boolean isPublic;
    public final int minFresh;
    public final int maxStale;
    public final boolean mustRevalidate;
    public final boolean onlyIfCached;

    /**
     * The parameter order is not the field order: mustRevalidate, maxStale and minFresh come after
     * isPublic, so positional callers must follow this signature.
     */
    public CacheControl(boolean noCache, boolean noStore, int maxAge, boolean isPrivate, boolean isPublic,
        boolean mustRevalidate, int maxStale, int minFresh, boolean onlyIfCached) {
        this.noCache = noCache;
        this.noStore = noStore;
        this.isPrivate = isPrivate;
        this.maxAge = maxAge;
        this.isPublic = isPublic;
        this.mustRevalidate = mustRevalidate;
        this.maxStale = maxStale;
        this.minFresh = minFresh;
        this.onlyIfCached = onlyIfCached;
    }

    public static CacheControl parse(Headers headers) {
        String pragma = headers.get("Pragma");
        // The whole trimmed, lowercased value must equal no-cache, so "No-Cache " sets the flag
        // but "no-cache, extra" does not.
        boolean noCache = !TextUtils.isEmpty(pragma) && pragma.trim().toLowerCase(Locale.ROOT).equals("no-cache");
        String cacheControl = headers.get("Cache-Control");
        if (!TextUtils.isEmpty(cacheControl)) {
            boolean noStore = false;
            int maxAge = -1;
            boolean isPrivate = false;
            boolean isPublic = false;
            boolean mustRevalidate = false;
            int maxStale = -1;
            int minFresh = -1;
            boolean onlyIfCached = false;
            String field;
            // Lowercasing once makes directive names case-insensitive, and quoted values are
            // lowercased as well.
            String str = cacheControl.toLowerCase(Locale.ROOT);
            int pos = 0;
            while (pos < str.length()) {
                int directiveStart = pos;
                // The directive name ends at the first '=', ',' or ';' from pos.
                pos = HeaderParser.delimiterIndex(pos, str, "=,;");
                String directive = StringUtils.substring(str, directiveStart, pos).trim();
                // With no '=', the directive is bare (for example "no-store"), so it has no value
                // and pos steps over the separator.
                if (pos == str.length() || str.charAt(pos) == ',' || str.charAt(pos) == ';') {
                    pos += 1;
                    field = null;
                } else {
                    // Skip the '='.
                    pos += 1;

                    // Parse a quoted parameter if it starts with `"`. Otherwise read a token.
                    int parameter = pos;
                    int valueParameterStart = pos;
                    // Spaces and tabs after '=' are skipped only to see whether the value opens
                    // with a quote.
                    while (valueParameterStart < str.length()) {
                        char c = str.charAt(valueParameterStart);
                        if (c != ' ' && c != '\t') {
                            break;
                        }
                        valueParameterStart += 1;
                    }
                    if (valueParameterStart < str.length() && str.charAt(valueParameterStart) == '"') {
                        // Quoted string. Consume everything up to the closing quote mark.
                        pos = valueParameterStart + 1;
                        // For max-age="60", field becomes 60 and pos moves past the closing quote.
                        // The separator there is then read as an empty directive, which no branch
                        // matches.
                        parameter = HeaderParser.delimiterIndex(pos, str, "\"");
                        field = StringUtils.substring(str, pos, parameter);
                        pos = parameter + 1;
                    } else {
                        // Unquoted string. Consume everything up to the delimiter.
                        pos = HeaderParser.delimiterIndex(parameter, str, ",;");
                        // For "max-age=60, private", field is "60" and pos stops at the comma.
                        field = StringUtils.substring(str, parameter, pos).trim();
                    }
                }
                // Unknown directives match no branch and are ignored. A repeated numeric directive
                // overwrites the earlier value, while flags stay true once set.
                if ("no-cache".equals(directive)) {
                    noCache = true;
                } else if ("no-store".equals(directive)) {
                    noStore = true;
                } else if ("max-age".equals(directive)) {
                    maxAge = HeaderParser.parseSeconds(-1, field);
                } else if ("s-maxage".equals(directive)) {
                    HeaderParser.parseSeconds(-1, field);
                } else if ("private".equals(directive)) {
                    isPrivate = true;
                } else if ("public".equals(directive)) {
                    isPublic = true;
                } else if ("must-revalidate".equals(directive)) {
                    mustRevalidate = true;
                } else if ("max-stale".equals(directive)) {
                    // The default given to parseSeconds here is Integer.MAX_VALUE rather than -1,
                    // the default used for the other durations.
                    maxStale = HeaderParser.parseSeconds(Integer.MAX_VALUE, field);
                } else if ("min-fresh".equals(directive)) {
                    minFresh = HeaderParser.parseSeconds(-1, field);
                } else if ("only-if-cached".equals(directive)) {
                    onlyIfCached = true;
                } else if ("no-transform".equals(directive)) {
                } else if ("immutable".equals(directive)) {
                }
            }
            return new CacheControl(noCache, noStore, maxAge, isPrivate, isPublic, mustRevalidate, maxStale, minFresh,
                onlyIfCached);
        }

        // No Cache-Control header: only the Pragma directive applies.
        return new CacheControl(noCache, false, -1, false, false, false, -1, -1, false);
    }
}

/*
 * Classifies engine hit results for the context menu and extracts the text or URL to act on.
 * getResultUrl maps each hit type to one string, and isHttp and isMailto build on it together with
 * src checks. isSchemeAllowed tests a URL's scheme for the given tab. All members are stateless
 * static functions.
 */
package app.contextmenu;

import android.net.Uri;

import kotlin.jvm.internal.Intrinsics;
import mozilla.components.browser.state.state.SessionState;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;

import mozilla.components.concept.engine.EngineSession;
import mozilla.components.support.ktx.kotlin.StringKt;

import kotlin.text.StringsKt;

import mozilla.components.concept.engine.HitResult;

public final class HitResultUtilsKt {

    /**
     * True only for phone or geo hits whose src is non-empty; any other type is false even when it
     * has a src.
     */
    public static final boolean hasCopyableText(HitResult EngineRequest) {
        return ((EngineRequest instanceof HitResult.PHONE) || (EngineRequest instanceof HitResult.GEO)) && !EngineRequest.getSrc().isEmpty();
    }

    public static final String getResultUrl(HitResult EngineRequest) {
        Intrinsics.checkNotNullParameter(EngineRequest, "<this>");
        // Returned for any hit type not matched below.
        String str = "about:blank";

        // Unknown hits yield their src, while image-src hits yield their uri rather than their
        // src.
        if (EngineRequest instanceof HitResult.UNKNOWN) {
            str = ((HitResult.UNKNOWN) EngineRequest).getSrc();
        } else if (EngineRequest instanceof HitResult.IMAGE_SRC) {
            str = ((HitResult.IMAGE_SRC) EngineRequest).getUri();
        } else if (EngineRequest instanceof HitResult.IMAGE) {
            HitResult.IMAGE Image = (HitResult.IMAGE) EngineRequest;
            String str2 = Image.getTitle();
            // A null or blank title falls back to src. For example, a title of "  " with a
            // 3000-character src gives "image".
            if (str2 == null || StringsKt.isBlank(str2)) {
                int lengthLimit = StringKt.MAX_URI_LENGTH;
                str = Image.getSrc();
                Intrinsics.checkNotNullParameter(str, "<this>");
                // Overly long sources are replaced by a short placeholder.
                if (str.length() > 2500) {
                    str = "image";
                }
            } else {
                str = str2;
            }
        } else if (EngineRequest instanceof HitResult.PHONE) {
            HitResult.PHONE Phone = (HitResult.PHONE) EngineRequest;
            // Phone and geo hits yield their number or place, which the scheme check lets through.
            str = Phone.getSrc();
        } else if (EngineRequest instanceof HitResult.GEO) {
            HitResult.GEO Geo = (HitResult.GEO) EngineRequest;
            str = Geo.getSrc();
        }
        return str;
    }

    public static final boolean hasLinkUrl(HitResult EngineRequest) {
        // An unknown hit counts only with a non-empty src, while any image-src hit counts even
        // when empty.
        if (EngineRequest instanceof HitResult.UNKNOWN && !((HitResult.UNKNOWN) EngineRequest).getSrc().isEmpty()) {
            return true;
        }
        return EngineRequest instanceof HitResult.IMAGE_SRC;
    }

    /**
     * Images of either kind qualify only with a non-empty src.
     */
    public static final boolean hasSaveableContent(HitResult EngineRequest) {
        return ((EngineRequest instanceof HitResult.IMAGE) || (EngineRequest instanceof HitResult.IMAGE_SRC)) && !EngineRequest.getSrc().isEmpty();
    }

    public static final boolean isHttp(HitResult result) {
        return hasLinkUrl(result) && StringsKt.startsWith(getResultUrl(result), "http", false);
    }

    public static final boolean isMailto(HitResult EngineRequest) {
        // Only unknown hits qualify; the src must be non-empty and the result URL must start with
        // lowercase "mailto:".
        return (EngineRequest instanceof HitResult.UNKNOWN)
                && !((HitResult.UNKNOWN) EngineRequest).getSrc().isEmpty()
                && StringsKt.startsWith(getResultUrl(EngineRequest), "mailto:", false);
    }

    public static final boolean isSchemeAllowed(SessionState ContextMenuSession, String url) {
        Intrinsics.checkNotNullParameter(ContextMenuSession, "<this>");
        Intrinsics.checkNotNullParameter(url, "url");
        EngineSession engineSession = ContextMenuSession.getEngineState().getEngineSession();
        // A tab with no engine session allows every scheme.
        if (engineSession == null) {
            return true;
        }
        // normalizeScheme lowercases the scheme; a URL without a scheme yields null.
        String scheme = Uri.parse(url).normalizeScheme().getScheme();
        // The blocked list is empty, so this returns true for any scheme, including null.
        return !CollectionsKt.contains(EmptyList.INSTANCE, scheme);
    }
}

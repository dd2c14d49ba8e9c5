package app.contextmenu;

import android.net.Uri;

import kotlin.jvm.internal.Intrinsics;
import state.ContextMenuSession;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;

import mozilla.components.concept.engine.EngineSession;
import mozilla.components.support.ktx.kotlin.StringKt;

import kotlin.text.StringsKt;

import engine.EngineRequest;

public final class HitResultUtilsKt {

    /**
     * True only for phone or geo hits whose src is not empty.
     */
    public static final boolean hasCopyableText(EngineRequest EngineRequest) {
        return ((EngineRequest instanceof EngineRequest.Phone) || (EngineRequest instanceof EngineRequest.Geo)) && !EngineRequest.getSrc().isEmpty();
    }

    public static final String getResultUrl(EngineRequest EngineRequest) {
        Intrinsics.checkNotNullParameter(EngineRequest, "<this>");
        // Hits of any other type resolve to "about:blank".
        String str = "about:blank";

        if (EngineRequest instanceof EngineRequest.Mailto) {
            str = ((EngineRequest.Mailto) EngineRequest).url;
        } else if (EngineRequest instanceof EngineRequest.Link) {
            str = ((EngineRequest.Link) EngineRequest).uri;
        } else if (EngineRequest instanceof EngineRequest.Image) {
            EngineRequest.Image Image = (EngineRequest.Image) EngineRequest;
            String str2 = Image.caption;
            // A null or blank caption falls back to src. For example, a caption of "  " with a
            // 3000-character src gives "image".
            if (str2 == null || StringsKt.isBlank(str2)) {
                int lengthLimit = StringKt.MAX_URI_LENGTH;
                str = Image.src;
                Intrinsics.checkNotNullParameter(str, "<this>");
                // Overly long sources are replaced by a short placeholder.
                if (str.length() > 2500) {
                    str = "image";
                }
            } else {
                str = str2;
            }
        } else if (EngineRequest instanceof EngineRequest.Phone) {
            EngineRequest.Phone Phone = (EngineRequest.Phone) EngineRequest;
            // Phone and geo hits yield null, so callers must accept a null URL.
            str = null;
        } else if (EngineRequest instanceof EngineRequest.Geo) {
            EngineRequest.Geo Geo = (EngineRequest.Geo) EngineRequest;
            str = null;
        }
        return str;
    }

    public static final boolean hasLinkUrl(EngineRequest EngineRequest) {
        // A mailto hit counts only with a non-empty url, while any link hit counts even if its uri
        // is empty.
        if (EngineRequest instanceof EngineRequest.Mailto && !((EngineRequest.Mailto) EngineRequest).url.isEmpty()) {
            return true;
        }
        return EngineRequest instanceof EngineRequest.Link;
    }

    public static final boolean hasSaveableContent(EngineRequest EngineRequest) {
        return ((EngineRequest instanceof EngineRequest.Image) || (EngineRequest instanceof EngineRequest.Link)) && !EngineRequest.getSrc().isEmpty();
    }

    public static final boolean isHttp(EngineRequest result) {
        // The "http" prefix also matches "https" URLs.
        return hasLinkUrl(result) && StringsKt.startsWith(getResultUrl(result), "http", false);
    }

    public static final boolean isMailto(EngineRequest EngineRequest) {
        return (EngineRequest instanceof EngineRequest.Mailto)
                && !((EngineRequest.Mailto) EngineRequest).url.isEmpty()
                && StringsKt.startsWith(getResultUrl(EngineRequest), "mailto:", false);
    }

    public static final boolean isSchemeAllowed(ContextMenuSession ContextMenuSession, String url) {
        Intrinsics.checkNotNullParameter(ContextMenuSession, "<this>");
        Intrinsics.checkNotNullParameter(url, "url");
        EngineSession engineSession = ContextMenuSession.getEngineState().engineSession;
        // With no engine session, every scheme is allowed.
        if (engineSession == null) {
            return true;
        }
        String scheme = Uri.parse(url).normalizeScheme().getScheme();
        // The excluded list is empty, so any scheme passes, including a null one.
        return !CollectionsKt.contains(EmptyList.INSTANCE, scheme);
    }
}

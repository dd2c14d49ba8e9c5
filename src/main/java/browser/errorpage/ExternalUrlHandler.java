/*
 * Defines a handler that turns an error type for a URI into an ErrorResponse and a URI load into a
 * UrlOverride, plus the value types it returns. Overrides come in three kinds: a content override
 * with no fields, a redirect to another URL, or an app intent with its resolve info. Each value
 * type compares, hashes and prints by its fields, with null-tolerant equality through
 * Intrinsics.areEqual.
 */
package browser.errorpage;

import app.media.StringUtils2;

import android.content.Intent;
import android.content.pm.ResolveInfo;

import kotlin.jvm.internal.Intrinsics;

import mozilla.components.browser.engine.system.SystemEngineSession;
import mozilla.components.browser.errorpages.ErrorType;

public interface ExternalUrlHandler {
    /**
     * Takes the session, the error type and a URI and yields an ErrorResponse whose uri may be
     * null.
     */
    ErrorResponse resolveError(SystemEngineSession session, ErrorType errorType, String uri);

    /**
     * Receives the URI plus the previous URI and four flags about the load, and answers with a
     * UrlOverride.
     */
    UrlOverride resolveUrl(SystemEngineSession session, String uri, String lastUri, boolean userGesture, boolean sameDomain, boolean redirect, boolean directNavigation);

    /**
     * Abstract base for override results; subtypes are told apart with instanceof, and each
     * defines its own equality.
     */
    abstract class UrlOverride {

        /**
         * Holds no state, so every ContentOverride equals every other and all hash to 0, keeping
         * equals and hashCode consistent.
         */
        public static final class ContentOverride extends UrlOverride {
            @Override
            public final boolean equals(final Object object) {
                if (this == object) {
                    return true;
                }
                if (!(object instanceof ContentOverride)) {
                    return false;
                }
                ((ContentOverride) object).getClass();
                if (!Intrinsics.areEqual((Object) null, (Object) null)) {
                    return false;
                }
                if (!Intrinsics.areEqual((Object) null, (Object) null)) {
                    return false;
                }
                else {
                    if (!Intrinsics.areEqual((Object) null, (Object) null)) {
                        return false;
                    }
                    return true;
                }
            }

            @Override
            public final int hashCode() {
                return 0;
            }

            @Override
            public final String toString() {
                // The fields shown are fixed at null since the class stores none.
                return "Content(data=null, mimeType=null, encoding=null)";
            }
        }

        /**
         * Redirect target; two redirects are equal exactly when their url strings are equal.
         */
        public static final class UrlRedirect extends UrlOverride {
            public final String url;

            @Override
            public final boolean equals(final Object object) {
                if (this == object) {
                    return true;
                }
                if (!(object instanceof UrlRedirect)) {
                    return false;
                }
                UrlRedirect urlRedirect = (UrlRedirect) object;
                if (!Intrinsics.areEqual(url, urlRedirect.url)) {
                    return false;
                }
                return true;
            }

            public UrlRedirect(final String url) {
                // Rejects a null url with an exception, which lets hashCode call url.hashCode
                // without a null check.
                Intrinsics.checkNotNullParameter(url, "url");
                this.url = url;
            }

            @Override
            public final int hashCode() {
                return this.url.hashCode();
            }

            @Override
            public final String toString() {
                return StringUtils2.wrap(new StringBuilder("Url(url="), url, ")");
            }
        }

        /**
         * App launch result: appIntent is required, while url and resolveInfo may be null.
         */
        public static final class AppIntentOverride extends UrlOverride {
            public final Intent appIntent;
            public final String url;
            public final ResolveInfo resolveInfo;

            @Override
            public final boolean equals(final Object object) {
                if (this == object) {
                    return true;
                }
                if (!(object instanceof AppIntentOverride)) {
                    return false;
                }
                AppIntentOverride appIntentOverride = (AppIntentOverride) object;
                // All three fields must match, the same fields hashCode mixes, so equal overrides
                // hash equally.
                if (!Intrinsics.areEqual(this.appIntent, appIntentOverride.appIntent)) {
                    return false;
                }
                if (!Intrinsics.areEqual(url, appIntentOverride.url)) {
                    return false;
                }
                else {
                    if (!Intrinsics.areEqual(this.resolveInfo, appIntentOverride.resolveInfo)) {
                        return false;
                    }
                    return true;
                }
            }

            /**
             * Argument order differs from field order: the intent, then resolveInfo, then url;
             * only the intent is null-checked.
             */
            public AppIntentOverride(Intent intent, ResolveInfo resolveInfo, String url) {
                super();
                Intrinsics.checkNotNullParameter(intent, "appIntent");
                this.appIntent = intent;
                this.url = url;
                this.resolveInfo = resolveInfo;
            }

            @Override
            public final int hashCode() {
                // Starts from the intent hash times 31, folds in url with
                // StringUtils2.hashCombine, then adds the resolveInfo hash or 0 when it is absent.
                int hashCode = this.appIntent.hashCode() * 31;
                int hashCombine = StringUtils2.hashCombine(hashCode, 31, this.url);
                ResolveInfo resolveInfo = this.resolveInfo;
                if (resolveInfo != null)
                    return hashCombine + resolveInfo.hashCode();
                else
                    return hashCombine + 0;
            }

            @Override
            public final String toString() {
                // Appending each field lets StringBuilder print null fields as the text null.
                StringBuilder builder = new StringBuilder("AppIntent(appIntent=");
                builder.append(this.appIntent);
                builder.append(", url=");
                builder.append(this.url);
                builder.append(", resolveInfo=");
                builder.append(this.resolveInfo);
                builder.append(")");
                return builder.toString();
            }
        }
    }

    /**
     * Result of error resolution; its uri is nullable and drives equality, hashing and printing.
     */
    final class ErrorResponse {
        public final String uri;

        @Override
        public final boolean equals(final Object object) {
            if (this == object) {
                return true;
            }
            if (!(object instanceof ErrorResponse)) {
                return false;
            }
            ErrorResponse errorResponse = (ErrorResponse) object;
            if (!Intrinsics.areEqual(uri, errorResponse.uri)) {
                return false;
            }
            return true;
        }

        public ErrorResponse(String uri) {
            this.uri = uri;
        }

        @Override
        public final int hashCode() {
            // A null uri hashes to 0, matching equals, where two null uris compare equal.
            return this.uri == null ? 0 : this.uri.hashCode();
        }

        @Override
        public final String toString() {
            return StringUtils2.wrap(new StringBuilder("ErrorResponse(uri="), uri, ")");
        }
    }
}

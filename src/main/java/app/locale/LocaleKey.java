/*
 * Wraps a Locale so that equality, hashing and text all use its BCP 47 language tag; two Locale
 * objects with the same tag count as the same key.
 */
package app.locale;

import app.runtime.Intrinsics;

import java.util.Locale;

public final class LocaleKey {
    public final Locale locale;

    public LocaleKey(Locale locale) {
        this.locale = locale;
    }

    @Override
    public final boolean equals(Object other) {
        if (other == null) return false;
        if (!(other instanceof LocaleKey)) return false;

        if (this == other) return true;

        // Tags are recomputed on each call. For example, two separately built en-US locales
        // compare equal.
        return Intrinsics.areEqual(locale.toLanguageTag(), ((LocaleKey) other).locale.toLanguageTag());
    }

    @Override
    public final int hashCode() {
        return locale.toLanguageTag().hashCode();
    }

    @Override
    public final String toString() {
        return locale.toLanguageTag();
    }
}

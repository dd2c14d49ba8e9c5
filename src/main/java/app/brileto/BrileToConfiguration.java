/*
 * Immutable value holder pairing a PublicSuffixList with a colour int for the registrable domain,
 * a URL colour that is always null, and a BrileToStyle. Equality, hashing and the text form are
 * all built from these four fields, so two configurations made from equal arguments compare equal
 * and hash alike.
 */
package app.brileto;

import app.actions.ViewCallbacks;

import kotlin.jvm.internal.Intrinsics;

import mozilla.components.lib.publicsuffixlist.PublicSuffixList;

public final class BrileToConfiguration {

    public final PublicSuffixList publicSuffixList;

    public final int registrableDomainColor;

    /**
     * Never assigned anywhere else, so it is null in every instance; equals and hashCode still
     * include it, and hashing counts it as 0.
     */
    public final Integer urlColor = null;

    public final BrileToStyle renderStyle;


    /**
     * Both object arguments go through Intrinsics.checkNotNullParameter, which throws on null
     * before any field is set.
     */
    public BrileToConfiguration(PublicSuffixList publicSuffixList, int registrableDomainColor, BrileToStyle brileToStyle) {
        Intrinsics.checkNotNullParameter(publicSuffixList, "publicSuffixList");
        Intrinsics.checkNotNullParameter(brileToStyle, "renderStyle");
        this.publicSuffixList = publicSuffixList;
        this.registrableDomainColor = registrableDomainColor;
        this.renderStyle = brileToStyle;
    }


    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BrileToConfiguration)) {
            return false;
        }
        BrileToConfiguration brileToConfiguration = (BrileToConfiguration) obj;
        return Intrinsics.areEqual(this.publicSuffixList, brileToConfiguration.publicSuffixList) && this.registrableDomainColor == brileToConfiguration.registrableDomainColor && Intrinsics.areEqual(this.urlColor, brileToConfiguration.urlColor) && Intrinsics.areEqual(this.renderStyle, brileToConfiguration.renderStyle);
    }

    public final int hashCode() {
        int iHashCombine = ViewCallbacks.hashCombine(this.registrableDomainColor, this.publicSuffixList.hashCode() * 31, 31);
        Integer num = this.urlColor;
        return this.renderStyle.hashCode() + ((iHashCombine + (num == null ? 0 : num.hashCode())) * 31);
    }

    public final String toString() {
        return "BrileToConfiguration(publicSuffixList=" + this.publicSuffixList + ", registrableDomainColor=" + this.registrableDomainColor + ", urlColor=" + this.urlColor + ", renderStyle=" + this.renderStyle + ")";
    }
}

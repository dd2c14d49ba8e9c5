/*
 * Wraps one autofill hint string in the set held by the hints field; loading the class builds one
 * instance for each of thirty-six hint names, from username to smsOTPCode.
 */
package autofill;

import app.history.util.BrowserUtils;

import java.util.Set;

public final class AutofillHintSet {
    public final Set<String> hints;

    // The instances are created once when the class loads and are not kept.
    static {
        // Each line only runs the constructor, so loading the class calls
        // BrowserUtils.singletonSet thirty-six times; adding a hint here has no effect beyond that
        // call unless the instance is also stored.
        new AutofillHintSet("username");
        new AutofillHintSet("password");
        new AutofillHintSet("emailAddress");
        new AutofillHintSet("newUsername");
        new AutofillHintSet("newPassword");
        new AutofillHintSet("postalAddress");
        new AutofillHintSet("postalCode");
        new AutofillHintSet("creditCardNumber");
        new AutofillHintSet("creditCardSecurityCode");
        new AutofillHintSet("creditCardExpirationDate");
        new AutofillHintSet("creditCardExpirationMonth");
        new AutofillHintSet("creditCardExpirationYear");
        new AutofillHintSet("creditCardExpirationDay");
        new AutofillHintSet("addressCountry");
        new AutofillHintSet("addressRegion");
        new AutofillHintSet("addressLocality");
        new AutofillHintSet("streetAddress");
        new AutofillHintSet("extendedAddress");
        new AutofillHintSet("extendedPostalCode");
        new AutofillHintSet("personName");
        new AutofillHintSet("personGivenName");
        new AutofillHintSet("personFamilyName");
        new AutofillHintSet("personMiddleName");
        new AutofillHintSet("personMiddleInitial");
        new AutofillHintSet("personNamePrefix");
        new AutofillHintSet("personNameSuffix");
        new AutofillHintSet("phoneNumber");
        new AutofillHintSet("phoneNumberDevice");
        new AutofillHintSet("phoneCountryCode");
        new AutofillHintSet("phoneNational");
        new AutofillHintSet("gender");
        new AutofillHintSet("birthDateFull");
        new AutofillHintSet("birthDateDay");
        new AutofillHintSet("birthDateMonth");
        new AutofillHintSet("birthDateYear");
        new AutofillHintSet("smsOTPCode");
    }

    public AutofillHintSet(String hint) {
        // The raw Set returned is stored as Set<String> through an unchecked conversion.
        Set singleton = BrowserUtils.singletonSet(hint);
        this.hints = singleton;
    }

    public AutofillHintSet() {
        // Throwing null raises NullPointerException, so any call to this constructor fails.
        throw null;
    }
}

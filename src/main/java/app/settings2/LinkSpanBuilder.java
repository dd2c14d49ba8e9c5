/*
 * Turns plain text into a SpannableStringBuilder whose occurrences of two phrases become tappable
 * links. Each agreement phrase opens PlainWebActivity with the agreement title and URL, and each
 * privacy phrase opens it with the privacy ones.
 */
package app.settings2;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.View;

import kotlin.text.StringsKt;

import com.talvono.browser.oversea.settings.PlainWebActivity;

public final class LinkSpanBuilder {

    public static SpannableStringBuilder buildLinkedText(Context context, String text, String agreementText, String privacyText, String agreementTitle, String privacyTitle, String userAgreementUrl, String privacyPolicyUrl) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
        int agreementIndex = 0;
        // Case-sensitive search from the current index; the loop ends when indexOf returns -1 or
        // the index passes the end. Example: "A and A" with phrase "A" marks 0 to 1 and 6 to 7.
        while (agreementIndex < text.length() && (agreementIndex = StringsKt.indexOf(text, agreementText, agreementIndex, false)) != -1) {
            spannableStringBuilder.setSpan(new ContextClickableSpan(context) {
                @Override
                public final void onClick(View view) {
                    int launchFlags = PlainWebActivity.DEFAULT_VALUE;
                    PlainWebActivity.Launcher.start(context, agreementTitle, userAgreementUrl);
                }
            }, agreementIndex, agreementText.length() + agreementIndex, 33);
            // Skipping past the whole match keeps the spans from overlapping.
            agreementIndex += agreementText.length();
        }
        int privacyIndex = 0;
        // Runs separately over the same text, so a privacy match may overlap an agreement span.
        while (privacyIndex < text.length() && (privacyIndex = StringsKt.indexOf(text, privacyText, privacyIndex, false)) != -1) {
            spannableStringBuilder.setSpan(new ContextClickableSpan(context) {
                @Override
                public final void onClick(View view) {
                    int launchFlags = PlainWebActivity.DEFAULT_VALUE;
                    PlainWebActivity.Launcher.start(context, privacyTitle, privacyPolicyUrl);
                }
            }, privacyIndex, privacyText.length() + privacyIndex, 33);
            privacyIndex += privacyText.length();
        }
        return spannableStringBuilder;
    }
}

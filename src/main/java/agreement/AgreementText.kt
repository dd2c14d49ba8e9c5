package agreement

import android.text.method.LinkMovementMethod
import android.widget.TextView
import app.settings.provider.SettingsProvider
import app.settings2.LinkSpanBuilder
import com.talvono.browser.oversea.R

/**
 * Shows the agreement sentence with its "user agreement" and "privacy policy" parts as links that
 * open the pages in the app.
 */
internal fun TextView.showAgreementText() {
    val preferences = SettingsProvider.preferences(context)
    text = LinkSpanBuilder.buildLinkedText(
        context,
        context.getString(R.string.agreement_text),
        context.getString(R.string.agreement_user_agreement),
        context.getString(R.string.agreement_privacy_policy),
        context.getString(R.string.agreement_user_agreement_title),
        context.getString(R.string.agreement_privacy_policy_title),
        preferences.userAgreementUrl,
        preferences.privacyPolicyUrl,
    )
    movementMethod = LinkMovementMethod.getInstance()
}

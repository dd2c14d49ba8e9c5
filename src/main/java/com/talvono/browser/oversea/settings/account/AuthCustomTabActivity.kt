package com.talvono.browser.oversea.settings.account

import com.talvono.browser.oversea.customtabs.ExternalAppBrowserActivity

/**
 * The custom tab of an account sign-in: AuthIntentReceiverActivity routes the auth intent here,
 * in its own task, once the (private) custom-tab processor has opened its tab.
 */
class AuthCustomTabActivity : ExternalAppBrowserActivity()

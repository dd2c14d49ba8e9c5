package com.talvono.browser.oversea.settings

import android.os.Process
import com.talvono.browser.oversea.utils.ThirdPartyUtils

/**
 * Revokes the user's agreement, then finishes the activity and kills the process.
 */
suspend fun PrivacySecurityFragment.revokeAgreementAndRestart() {
    ThirdPartyUtils.revokeInformationAgree()
    // If the fragment is detached, requireActivity would throw, so the restart is skipped; the
    // revoke still stands.
    if(!isAdded) {
        return
    }
    requireActivity().finish()
    Process.killProcess(Process.myPid())
}

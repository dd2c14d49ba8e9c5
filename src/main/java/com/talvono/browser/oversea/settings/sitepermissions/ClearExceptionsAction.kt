package com.talvono.browser.oversea.settings.sitepermissions

/** The confirm dialog's action on the exceptions screen: forget every site's decisions. */
class ClearExceptionsAction(private val fragment: SitePermissionsExceptionsFragment) : () -> Unit {
    override fun invoke() {
        fragment.deleteAllSitePermissions()
    }
}

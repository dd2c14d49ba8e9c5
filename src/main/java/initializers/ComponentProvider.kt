package initializers

import com.talvono.browser.oversea.AppInstalledBroadcastReceiver

/**
 * The package receiver's lazy parts (kind 1: the download storage of the app's core).
 */
class ComponentProvider(
    private val kind: Int,
    private val receiver: AppInstalledBroadcastReceiver,
) : () -> Any {

    override fun invoke(): Any = when (kind) {
        1 -> receiver.application.appComponents.core.downloadStorage
        else -> throw IllegalArgumentException("ComponentProvider kind $kind")
    }
}

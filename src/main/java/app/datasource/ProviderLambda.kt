package app.datasource

import app.settings.provider.SettingsProvider
import com.talvono.browser.oversea.AppInstance

/**
 * A provider chosen by kind, for lazy values. Kind 19 is the app's history storage, which the
 * history-or-bookmark search reads.
 */
class ProviderLambda(@JvmField val kind: Int) : () -> Any {

    override fun invoke(): Any = when (kind) {
        19 -> SettingsProvider.components(AppInstance.context).core().historyStorage.value
        else -> throw IllegalArgumentException("ProviderLambda kind $kind")
    }
}

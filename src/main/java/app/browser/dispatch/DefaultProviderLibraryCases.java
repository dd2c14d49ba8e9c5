package app.browser.dispatch;

import com.talvono.browser.oversea.appsearch.AppSearchSuggestionView;
import com.talvono.browser.oversea.base.utils.InfoUtils;
import delegates.SearchResultHeaderDelegate;
import state.StateHolder;

import kotlin.jvm.functions.Function0;

// Cases of DefaultProvider that no caller constructs (kinds 1, 2: device/app info under names InfoUtils lacks; 6, 17: an earlier search screen's state holder and result header).
public final class DefaultProviderLibraryCases implements Function0 {
    public final int kind;

    public DefaultProviderLibraryCases(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 1:
                return InfoUtils.getDeviceInfo();
            case 2:
                return InfoUtils.getAppInfo();
            case 6:
                return new StateHolder();
            case 17:
                int defaultValue = AppSearchSuggestionView.DEFAULT_VALUE;
                return new SearchResultHeaderDelegate();
            default:
                throw new IllegalArgumentException("kind " + kind);
        }
    }
}

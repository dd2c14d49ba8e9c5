package app.browser.callbacks;

import android.graphics.Color;
import android.graphics.Paint;
import com.talvono.browser.oversea.data.database.BrowserDatabase2;
import com.talvono.browser.oversea.view.InputEnhanceSliderView;
import app.settings.provider.SettingsProvider;
import app.settings2.BrowserSettings;
import theme.DimensionUtils;

import kotlin.jvm.functions.Function0;

// Cases of LazyBrowserProvider (types 0, 1 and the default): a feature toggle, a tab cache DAO and a slider's shadow Paint under names the tree lacks; no caller constructs LazyBrowserProvider.
public final class LazyBrowserProviderLibraryCases implements Function0 {
    public final int type;
    public final android.content.Context context;

    public LazyBrowserProviderLibraryCases(android.content.Context context, int i) {
        this.type = i;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        android.content.Context context = this.context;
        switch (this.type) {
            case 0: {
                BrowserSettings settings = SettingsProvider.settings(context);
                return (Boolean) settings.featureToggleSetting.getValue(settings, BrowserSettings.delegatedProperties[41]);
            }
            case 1:
                return BrowserDatabase2.Companion.getInstance(context).tabCacheDao();
            default: {
                // Reading the field makes sure InputEnhanceSliderView is initialized first.
                int defaultValue = InputEnhanceSliderView.defaultValue;
                // Each call creates a fresh anti-aliased Paint with a 10-pixel light gray shadow
                // and no offset.
                Paint paint = new Paint();
                paint.setAntiAlias(true);
                paint.setColor(DimensionUtils.getColorFromAttr(context, 2130969307));
                paint.setShadowLayer(10.0F, 0.0F, 0.0F, Color.parseColor("#CCCCCC"));
                return paint;
            }
        }
    }
}

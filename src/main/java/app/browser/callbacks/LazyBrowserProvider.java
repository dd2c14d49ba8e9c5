package app.browser.callbacks;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;

import com.talvono.browser.oversea.data.database.BrowserDatabase2;
import com.talvono.browser.oversea.view.InputEnhanceSliderView;

import app.settings.provider.SettingsProvider;

import kotlin.jvm.functions.Function0;

import app.settings2.BrowserSettings;

import theme.DimensionUtils;

/**
 * type picks what invoke returns: 0 gives a Boolean setting, 1 gives the tab cache DAO, and any
 * other value gives a new Paint.
 */
public final class LazyBrowserProvider implements Function0 {
    public final int type;
    public final Context context;

    public LazyBrowserProvider(android.content.Context context, int i) {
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

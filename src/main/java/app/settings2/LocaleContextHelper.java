/*
 * Builds a context whose configuration locale follows the device's first preferred locale.
 * Unsupported languages fall back to Chinese (China), and Chinese or Cantonese is narrowed to a
 * Traditional or Simplified region.
 */
package app.settings2;

import android.content.Context;
import android.content.res.Configuration;
import android.os.LocaleList;

import app.datasource.ValueFactory;
import kotlin.jvm.internal.Intrinsics;
import mozilla.components.support.base.log.logger.Logger;
import app.misc.ValueSupplier;
import kotlin.text.StringsKt;
import kotlin.Lazy;

import java.util.List;
import java.util.Locale;

public final class LocaleContextHelper {

    public static final Lazy logger = kotlin.LazyKt.lazy(new ValueSupplier(12));

    public static final Lazy supportedLanguages = kotlin.LazyKt.lazy(new ValueFactory(12));

    public static Context wrapContext(Context context) {
        // Only the first entry of the default locale list is considered.
        Locale locale = LocaleList.getDefault().get(0);
        String languageTag = locale.toLanguageTag();
        String language = locale.getLanguage();
        String script = locale.getScript();
        String country = locale.getCountry();
        Configuration configuration = context.getResources().getConfiguration();
        ((Logger) logger.getValue()).debug(new StringBuilder("toLanguageTag:").append(languageTag).append(", language:").append(language).append(", script:").append(script).append(", country:").append(country).toString(), null);
        List list = (List) supportedLanguages.getValue();
        // Any language missing from supportedLanguages becomes zh-CN; a supported non-Chinese
        // language leaves the configuration locale untouched.
        if (!list.contains(language)) {
            configuration.setLocale(new Locale("zh", "CN"));
        } else if (Intrinsics.areEqual(language, "zh") || Intrinsics.areEqual(language, "yue")) {
            Intrinsics.checkNotNull(script);
            if (script.length() == 0) {
                // With no script, country TW or HK in any case gives zh-TW, anything else zh-CN.
                // Example: yue with country hk gives zh-TW.
                if (!StringsKt.equals(country, "TW", true) && !StringsKt.equals(country, "HK", true)) {
                    configuration.setLocale(new Locale("zh", "CN"));
                } else {
                    configuration.setLocale(new Locale("zh", "TW"));
                }
            } else if (script.equals("Hant")) {
                configuration.setLocale(new Locale("zh", "TW"));
            } else {
                configuration.setLocale(new Locale("zh", "CN"));
            }
        }
        // The locale takes effect only in this returned context, so callers must use it instead of
        // the one passed in.
        Context configurationContext = context.createConfigurationContext(configuration);
        return configurationContext;
    }
}

// Stand-in for AppCompat 1.6's androidx.appcompat.app.AppLocalesStorageHelper (the AppCompat served
// here, 1.3.1, has no per-app locales): reads the app's chosen language tags from the file AppCompat
// keeps them in before API 33.
package androidx.appcompat.app;

import android.content.Context;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.FileInputStream;
import java.io.IOException;

public final class AppLocalesStorageHelper {
    static final String APPLICATION_LOCALES_RECORD_FILE =
            "androidx.appcompat.app.AppCompatDelegate.application_locales_record_file";
    static final String LOCALE_RECORD_ATTRIBUTE_TAG = "application_locales";
    static final String LOCALE_RECORD_FILE_TAG = "locales";

    private AppLocalesStorageHelper() {
    }

    /** The stored language tags ("en-US,fr"), or "" when none are stored or the file can't be read. */
    public static String readLocales(Context context) {
        String appLocales = "";
        FileInputStream fis;
        try {
            fis = context.openFileInput(APPLICATION_LOCALES_RECORD_FILE);
        } catch (IOException noFile) {
            return appLocales;
        }
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(fis, "UTF-8");
            int type;
            while ((type = parser.next()) != XmlPullParser.END_DOCUMENT) {
                if (type == XmlPullParser.START_TAG && LOCALE_RECORD_FILE_TAG.equals(parser.getName())) {
                    String value = parser.getAttributeValue(null, LOCALE_RECORD_ATTRIBUTE_TAG);
                    appLocales = value == null ? "" : value;
                    break;
                }
            }
        } catch (Exception unreadable) {
            appLocales = "";
        } finally {
            try {
                fis.close();
            } catch (IOException ignored) {
            }
        }
        return appLocales;
    }
}

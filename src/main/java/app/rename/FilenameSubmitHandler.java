/*
 * Handles the name the user submitted. It sanitizes the name through the download fragment,
 * restores the original extension when the result has none, and passes the final name to the next
 * DialogStateHandler.
 */
package app.rename;

import kotlin.jvm.functions.Function1;
import app.media.StringUtils2;
import kotlin.Unit;

import com.talvono.browser.oversea.downloads.BrowserStartDownloadDialogFragment;

import kotlin.text.Regex;
import kotlin.text.StringsKt;

public final class FilenameSubmitHandler implements Function1 {
    public final BrowserStartDownloadDialogFragment fragment;
    public final String extension;
    public final DialogStateHandler next;

    public FilenameSubmitHandler(BrowserStartDownloadDialogFragment fragment, String str, DialogStateHandler next) {
        this.fragment = fragment;
        // Extension of the default file name, kept so it can be put back on a name typed without
        // one. A blank value disables that step.
        this.extension = str;
        this.next = next;
    }

    @Override
    public final Object invoke(Object obj) {
        String str = (String) obj;
        Regex regex = BrowserStartDownloadDialogFragment.Companion.getFILE_NAME_REGEX();
        this.fragment.getClass();
        String sanitizedFileName = this.fragment.sanitizeDownloadFileName(str);
        // Append the original extension only when the entered name has none.
        if (StringsKt.isBlank(StringsKt.substringAfterLast(sanitizedFileName, '.', ""))) {
            String str2 = this.extension;
            if (!StringsKt.isBlank(str2)) {
                // Example with extension "pdf": "report." ends with a dot and becomes "report.pdf"
                // without a doubled dot. "report" is joined with a dot and the extension.
                // "report.txt" is left as is.
                if (StringsKt.endsWith(sanitizedFileName, ".", false)) {
                    sanitizedFileName = sanitizedFileName + str2;
                } else {
                    sanitizedFileName = StringUtils2.concat(sanitizedFileName, ".", str2);
                }
            }
        }
        // The next handler receives the name only after sanitizing and extension repair, never the
        // raw input.
        this.next.invoke(sanitizedFileName);
        return Unit.INSTANCE;
    }
}

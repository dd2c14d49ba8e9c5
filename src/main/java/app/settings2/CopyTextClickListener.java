/*
 * Click handler for a popup's copy entry: closes the popup, puts its text on the clipboard as
 * plain text and confirms with a toast.
 */
package app.settings2;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Context;
import android.os.PersistableBundle;
import android.view.View;
import android.widget.PopupWindow;

import app.common.ToastHelper;

import com.talvono.browser.oversea.R;

public final class CopyTextClickListener implements View.OnClickListener {

    public final PopupWindow popupWindow;

    public final ClipboardManagerHolder clipboardHolder;

    public final String text;

    public final Context context;

    public CopyTextClickListener(PopupWindow popupWindow, ClipboardManagerHolder clipboardManagerHolder, String str, Context context) {
        this.popupWindow = popupWindow;
        this.clipboardHolder = clipboardManagerHolder;
        this.text = str;
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        // The popup closes first, so it is gone even if setting the clip throws.
        this.popupWindow.dismiss();
        ClipboardManagerHolder clipboardManagerHolder = this.clipboardHolder;
        // Labelled "Text"; the label is what the clip description shows, not the copied content.
        ClipData clipData = ClipData.newPlainText("Text", this.text);
        ClipDescription description = clipData.getDescription();
        PersistableBundle persistableBundle = new PersistableBundle();
        // Marks the clip as not sensitive in the description extras, so the system treats it as
        // ordinary text.
        persistableBundle.putBoolean("android.content.extra.IS_SENSITIVE", false);
        description.setExtras(persistableBundle);
        // Replaces whatever clip was on the clipboard before.
        clipboardManagerHolder.clipboardManager.setPrimaryClip(clipData);
        Context context = this.context;
        ToastHelper.showToastRes(context, R.string.clipboard_copy_successfully);
    }
}

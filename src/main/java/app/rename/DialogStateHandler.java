/*
 * Function1 callback for the start-download dialog, with two roles chosen by kind. Kind 0 takes a
 * file name and, while the fragment is added, shows that name and the icon for the format derived
 * from it. Any other kind takes an UpdateDownloadStatusUiModel and consumes its one-shot event
 * holding a download id. It logs the id and, when the id matches the fragment's current download
 * entity, calls updateDownloadEntity with that entity and false. Both branches return Unit.
 */
package app.rename;

import android.widget.ImageView;
import com.talvono.browser.oversea.components.download.FormatEnumKt;
import android.widget.TextView;

import app.common.Event;
import kotlin.jvm.functions.Function1;
import app.ui.model.UpdateDownloadStatusUiModel;
import app.download.binding.BrowserDownloadBinding;
import kotlin.Unit;

import com.talvono.browser.oversea.data.bean.DownloadEntity;
import com.talvono.browser.oversea.downloads.BrowserStartDownloadDialogFragment;

import kotlin.text.Regex;

public final /* synthetic */ class DialogStateHandler implements Function1 {
    public final /* synthetic */ int kind;
    public final /* synthetic */ BrowserStartDownloadDialogFragment fragment;

    public /* synthetic */ DialogStateHandler(BrowserStartDownloadDialogFragment fragment, int i) {
        this.kind = i;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object obj) {
        BrowserStartDownloadDialogFragment fragment = this.fragment;
        switch (this.kind) {
            case 0:
                // For kind 0 the argument must be a String. FilenameSubmitHandler hands its
                // finished name to its next handler as this kind of value.
                String str = (String) obj;
                Regex regex = BrowserStartDownloadDialogFragment.Companion.getFILE_NAME_REGEX();
                // The icon and label are written only when isAdded() returns true. Otherwise the name is
                // dropped and the views keep their old content.
                if (fragment.isAdded()) {
                    BrowserDownloadBinding browserDownloadBinding = fragment.binding;
                    ((ImageView) browserDownloadBinding.fileIconView).setImageResource(FormatEnumKt.formatFromFileName(str).getIconRes());
                    BrowserDownloadBinding browserDownloadBinding2 = fragment.binding;
                    ((TextView) browserDownloadBinding2.fileNameValueView).setText(str);
                }
                return Unit.INSTANCE;
            default:
                UpdateDownloadStatusUiModel updateDownloadStatusUiModel = (UpdateDownloadStatusUiModel) obj;
                Regex regex2 = BrowserStartDownloadDialogFragment.Companion.getFILE_NAME_REGEX();
                // A null model is ignored and the callback still returns Unit.
                if (updateDownloadStatusUiModel != null) {
                    Event event = updateDownloadStatusUiModel.event;
                    // getContentIfNotHandled consumes the event, so a repeated delivery of the
                    // same model finds it handled and does nothing.
                    if (!event.hasBeenHandled) {
                        String str2 = (String) event.getContentIfNotHandled();
                        if (str2 != null) {
                            fragment.getDialogLogger().debug("updateDownloadStatus id:" + str2 + ", downloadEntity:" + fragment.getCurrentDownloadEntity(), null);
                            DownloadEntity downloadEntity = fragment.getCurrentDownloadEntity();
                            // When there is no current entity the comparison is against null and
                            // fails, so nothing is updated. Example: event id "a1" with current
                            // entity id "a1" refreshes the entity; "b2" is only logged.
                            if (str2.equals(downloadEntity != null ? downloadEntity.getId() : null)) {
                                // The entity is read again from the fragment rather than reusing
                                // the value just compared, and it is null-checked before the
                                // update.
                                DownloadEntity downloadEntity2 = fragment.getCurrentDownloadEntity();
                                if (downloadEntity2 != null) {
                                    fragment.updateDownloadEntity(downloadEntity2, false);
                                }
                            }
                        }
                    }
                }
                return Unit.INSTANCE;
        }
    }
}

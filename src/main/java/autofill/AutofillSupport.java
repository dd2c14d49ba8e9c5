/*
 * Connects a Compose view to the platform autofill service. The constructor fetches
 * AutofillManager from the view's context and fails with IllegalStateException when the service is
 * absent. It then marks the view as important for autofill so the framework includes it.
 */
package autofill;

import android.view.View;
import android.view.autofill.AutofillManager;

import androidx.compose.ui.platform.AndroidComposeView;

import org.jetbrains.annotations.NotNull;

public final class AutofillSupport implements AppSearchMenuBuilder {

    @NotNull
    public final AndroidComposeView composeView;
    public final HistoryFragmentAction delegate;
    @NotNull
    public final AutofillManager autofillManager;

    public AutofillSupport(
            @NotNull AndroidComposeView composeView,
            HistoryFragmentAction delegate
    ) {
        this.composeView = composeView;
        this.delegate = delegate;

        final AutofillManager service = (AutofillManager) composeView.getContext().getSystemService(AutofillManager.class);
        if (service == null) {
            throw new IllegalStateException("Autofill service could not be located.");
        }
        this.autofillManager = service;
        composeView.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_YES);
    }
}

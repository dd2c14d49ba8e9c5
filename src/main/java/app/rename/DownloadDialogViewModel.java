package app.rename;

import androidx.lifecycle.ViewModel;

import app.providers.ValueSupplier;
import app.util.Lazy;

public final class DownloadDialogViewModel extends ViewModel {
    /**
     * The field is final, so every reader of this view model shares one Lazy built from
     * ValueSupplier(17).
     */
    public final Lazy state = kotlin.a_2.a(new ValueSupplier(17));
}

/*
 * A Runnable that, each time it runs, looks up the held dialog fragment's lifecycle scope and
 * passes b a new onViewCreated block built from that fragment, with a null second argument.
 */
package com.talvono.browser.oversea.settings.feedback;

import androidx.lifecycle.LifecycleOwnerKt;

public final class ServiceInputDialogShowRunnable implements Runnable {
    public final ServiceInputDialogFragment dialogFragment;

    public ServiceInputDialogShowRunnable(ServiceInputDialogFragment dialogFragment) {
        this.dialogFragment = dialogFragment;
    }

    @Override
    public final void run() {
        ServiceInputDialogFragment serviceInputDialogFragment = this.dialogFragment;
        LifecycleOwnerKt.getLifecycleScope(serviceInputDialogFragment).b(new ServiceInputDialogFragment$onViewCreated$1$1(serviceInputDialogFragment, null));
    }
}

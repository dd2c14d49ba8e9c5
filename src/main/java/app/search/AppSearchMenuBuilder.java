package app.search;

import kotlin.jvm.functions.Function0;

/**
 * The lazy repositories of the app globals (kind 24, "generalSettingsRepository") and of the home
 * view model (kind 21, "homeRepository"). Nothing reads either field and what they build is not in
 * this tree; reading one fails with that reason.
 */
@SuppressWarnings("rawtypes")
public final class AppSearchMenuBuilder implements Function0 {

    public final int kind;

    public AppSearchMenuBuilder(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        throw new IllegalStateException("AppSearchMenuBuilder kind " + kind + ": its repository is not in this build");
    }
}

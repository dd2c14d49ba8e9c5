package app.browser.fragments;

import com.talvono.browser.oversea.browser.BaseBrowserFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Runs the download's positive action once the start-download dialog reports that the download started, unless
 * the browser fragment is gone by then.
 */
public final class PositiveResultHandler implements Function0<Unit> {
    public final BaseBrowserFragment fragment;
    public final Function0<?> positiveAction;

    public PositiveResultHandler(BaseBrowserFragment fragment, Function0<?> positiveAction) {
        this.fragment = fragment;
        this.positiveAction = positiveAction;
    }

    @Override
    public Unit invoke() {
        if (fragment.isAdded()) {
            positiveAction.invoke();
        }
        return Unit.INSTANCE;
    }
}

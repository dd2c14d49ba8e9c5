/*
 * Deferred action that moves a screenshot fragment back, where kind chooses whether this happens
 * unconditionally or only while the fragment is attached.
 */
package app.actions;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

import com.talvono.browser.oversea.screenshot.ScreenshotFragment;

public final class ScreenshotTask implements Function0 {
    public final int kind;
    public final ScreenshotFragment screenshot;

    /**
     * The argument order here is fragment first, then kind.
     */
    public ScreenshotTask(ScreenshotFragment screenshot, int kind) {
        this.kind = kind;
        this.screenshot = screenshot;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                this.screenshot.goBack();
                return Unit.INSTANCE;
            }

            // Every kind except 0 checks isAdded first, so a fragment already detached from its
            // host is left alone.
            default: {
                ScreenshotFragment screenshot = this.screenshot;
                if (screenshot.isAdded()) {
                    screenshot.goBack();
                }
                return Unit.INSTANCE;
            }

        }
    }
}

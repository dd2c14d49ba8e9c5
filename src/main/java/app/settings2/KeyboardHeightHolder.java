/*
 * Process-wide covered-height baseline, written and subtracted by KeyboardVisibilityListener.
 */
package app.settings2;

public final class KeyboardHeightHolder {

    public static int keyboardOffset;
}

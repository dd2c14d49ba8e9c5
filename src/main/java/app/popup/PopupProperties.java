/*
 * Popup settings whose fields are all final: the constructor derives the window flags, and equals
 * and hashCode cover every field. Only flags depends on the constructor arguments; the four
 * booleans are always true.
 */
package app.popup;

import app.media.StringUtils2;

import androidx.compose.ui.window.AndroidPopup_androidKt;

import runtime.CompositionLocalKey;

public final class PopupProperties {
    public final boolean focusable;
    public final int flags;
    public final boolean clippingEnabled;
    public final boolean dismissOnClickOutside;
    public final boolean dismissOnBackPress;

    public PopupProperties(int defaultFlagsVar, boolean defaultFocusableVar) {
        CompositionLocalKey testTagLocal = AndroidPopup_androidKt.a;
        // Bit 0 of defaultFlagsVar overrides the second argument: (0, true) gives 262144, while
        // (1, true) and (0, false) give 262152.
        boolean defaultFocusable = (defaultFlagsVar & 1) == 0 ? defaultFocusableVar : false;
        // 262144 watches outside touches; 262152 also marks the window not focusable
        this.flags = defaultFocusable ? 262144 : 262152;
        this.focusable = true;
        this.clippingEnabled = true;
        this.dismissOnClickOutside = true;
        this.dismissOnBackPress = true;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return obj instanceof PopupProperties && this.flags == ((PopupProperties) obj).flags &&
                this.focusable == ((PopupProperties) obj).focusable &&
                this.clippingEnabled == ((PopupProperties) obj).clippingEnabled &&
                this.dismissOnClickOutside == ((PopupProperties) obj).dismissOnClickOutside &&
                this.dismissOnBackPress == ((PopupProperties) obj).dismissOnBackPress;
    }

    @Override
    public int hashCode() {
        // Every field that equals compares feeds the hash, so equal objects hash equally;
        // Boolean.hashCode(false) adds the constant 1237.
        return Boolean.hashCode(false) +
                StringUtils2.mixBoolean(StringUtils2.mixBoolean(StringUtils2.mixBoolean(StringUtils2.mixBoolean(this.flags * 31, 31, this.focusable), 31, this.clippingEnabled), 31, this.dismissOnClickOutside), 31, this.dismissOnBackPress);
    }
}

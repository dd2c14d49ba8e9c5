/*
 * Records a ValueState together with the value it held at construction, linked to an optional
 * parent record of the same kind. a() returns true when this state's value has changed since then,
 * or when any ancestor reports a change.
 */
package app.download.binding;

import state.ValueState;

/** Library internals split from NavDeepLinkRequest (Compose state snapshots, mode 2); no caller constructs these. */
public final class NavDeepLinkRequestLibraryCases {
    public final Object uri;
    public final Object action;
    public final Object mimeType;
    public int mode;

    public NavDeepLinkRequestLibraryCases(ValueState state, NavDeepLinkRequestLibraryCases parent) {
        this.mode = 2;
        this.uri = state;
        this.action = parent;
        this.mimeType = state.getValue();
    }

    public boolean a() {
        // The comparison is by reference, so an equal but distinct object still counts as a
        // change.
        if (((ValueState) this.uri).getValue() != this.mimeType) {
            return true;
        }
        NavDeepLinkRequestLibraryCases parent = (NavDeepLinkRequestLibraryCases) this.action;
        // A null parent ends the chain with false; otherwise the answer comes from the parent's
        // own check, recursively.
        if (parent == null || !parent.a()) {
            return false;
        }
        return true;
    }
}

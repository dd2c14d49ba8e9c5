/*
 * Copies the watched field's text into the target holder's arguments after each change, as a
 * string under KEY_USERNAME_EDIT_TEXT; the other two callbacks do nothing.
 */
package app.ui.listener;

import android.text.Editable;
import android.text.TextWatcher;

import kotlin.jvm.internal.Intrinsics;

import session.CredentialSessionHolder;
import session.SessionBundleHolder;

/** Library internals split from ForwardingTextWatcher (the save-login prompt's username field, feature-prompts); no caller constructs these kinds. */
public final class ForwardingTextWatcherLibraryCases implements TextWatcher {
    public final int kind;
    public final Object target;

    public ForwardingTextWatcherLibraryCases(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // The switch has only a default branch, so every kind value takes it.
        switch (this.kind) {
            default: {
                Intrinsics.checkNotNullParameter(editable, "editable");
                String obj = editable.toString();
                // target must be a CredentialSessionHolder; any other object fails this cast with
                // a ClassCastException.
                SessionBundleHolder holder = (CredentialSessionHolder) this.target;
                Intrinsics.checkNotNullParameter(obj, "value");
                // Each change overwrites the earlier value, so typing "ab" leaves "ab" stored.
                holder.requireArguments().putString("KEY_USERNAME_EDIT_TEXT", obj);
                break;
            }
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}

/*
 * One click listener carries several actions: actionId, fixed at construction, picks the branch in
 * onClick, and target is cast to the type that branch needs. Kind 20 cancels and closes a
 * credit-card save prompt, and kind 6 toggles password masking on a text field. Kind 13 checks a
 * media session's play state, and kinds 18, 19 and 21 dismiss a menu dialog, check a radio option
 * or run an optional callback. An unknown actionId throws IllegalArgumentException on click.
 */
package app.actions;

import android.view.View;
import L5.s_2;
import holders.ButtonCallbackHolder;
import options.RadioOptionItem;
import android.text.method.PasswordTransformationMethod;
import android.widget.RadioButton;
import android.widget.TextView;
import com.talvono.browser.oversea.view.menu.MenuPopupDialog;
import mozilla.components.concept.engine.mediasession.MediaSession;

/**
 * Library internals split from ViewClickListener: kind 20 is the cancel click of the Mozilla
 * feature-prompts credit-card save dialog.
 * No caller constructs these kinds; this file stays out of the build.
 * Also split off (classes or members the tree does not hold; no caller constructs them): 6 (a
 * renamed holder), 13 (a media-session state SessionState does not have), 18 (MenuPopupDialog),
 * 19 (RadioOptionItem), 21 (ButtonCallbackHolder).
 */
public final class ViewClickListenerLibraryCases implements View.OnClickListener {
    public final int actionId;
    /**
     * Its runtime type must match what the branch for actionId casts it to, or onClick throws
     * ClassCastException.
     */
    public final Object target;

    public ViewClickListenerLibraryCases(int actionId, Object target) {
        this.actionId = actionId;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Only case 13 fills this; it stays null when the session or its media-session state is
        // absent.
        MediaSession.PlaybackState state = null;
        Object receiver = target;
        switch (actionId) {
            case 20:
                {
                    mozilla.components.feature.prompts.creditcard.CreditCardSaveDialogFragment prompt = (mozilla.components.feature.prompts.creditcard.CreditCardSaveDialogFragment) receiver;
                    mozilla.components.feature.prompts.dialog.Prompter listener = prompt.getFeature();
                    if (listener != null) {
                        // Unlike the confirm path in FragmentClickListener2, this calls onCancel with
                        // null as the third argument. dismiss() runs whether or not a listener is set.
                        listener.onCancel(prompt.getSessionId(), prompt.getPromptRequestUID(), null);
                    }
                    prompt.dismiss();
                    return;
                }
            case 6:
                {
                    s_2 holder = (s_2) receiver;
                    TextView textView = holder.f;
                    if (textView != null) {
                        // The cursor is read before the transformation changes and put back
                        // afterwards, since swapping the method can move it. getSelectionEnd is -1
                        // when the field has no cursor, and the restore is skipped then.
                        int selectionEnd = textView.getSelectionEnd();
                        TextView current = holder.f;
                        // Masked text becomes plain, and text in any other state becomes masked.
                        if (current != null && current.getTransformationMethod() instanceof PasswordTransformationMethod) {
                            holder.f.setTransformationMethod(null);
                        } else {
                            holder.f.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        }
                        if (selectionEnd >= 0) {
                            holder.f.setSelection(selectionEnd);
                        }
                        holder.q();
                    }
                    return;
                }
            case 13:
                {
                    mozilla.components.browser.state.state.SessionState session = (mozilla.components.browser.state.state.SessionState) receiver;
                    if (session != null) {
                        mozilla.components.browser.state.state.MediaSessionState item = session.getMediaSessionState();
                        if (item != null) {
                            state = item.getPlaybackState();
                        }
                    }
                    int index;
                    if (state == null) {
                        index = -1;
                    } else {
                        index = state == MediaSession.PlaybackState.PLAYING ? 1 : state == MediaSession.PlaybackState.PAUSED ? 2 : 0;
                    }
                    // Only 1 and 2 pass. A null session or missing state (-1), or any other
                    // playback state (0), ends in AssertionError, so session is non-null when
                    // getClass runs. For example, PAUSED gives 2 and the click returns quietly.
                    if (index != 1) {
                        if (index != 2) {
                            throw new AssertionError("Play/Pause button clicked without play/pause state.");
                        }
                        session.getClass();
                    } else {
                        session.getClass();
                    }
                    return;
                }
            case 18:
                ((MenuPopupDialog) receiver).dismiss();
                return;
            case 19:
                ((RadioButton) ((RadioOptionItem) receiver).binding.radioButton).setChecked(true);
                return;
            case 21:
                {
                    kotlin.jvm.functions.Function0<kotlin.Unit> callback = ((ButtonCallbackHolder) receiver).secondaryCallback;
                    // A holder with no secondary callback makes the click do nothing.
                    if (callback != null) {
                        callback.invoke();
                    }
                    return;
                }
            default:
                throw new IllegalArgumentException("kind");
        }
    }
}

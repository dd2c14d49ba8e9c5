package app.actions;

import android.view.View;

/**
 * Library internals split from ViewClickListener: kind 20 is the cancel click of the Mozilla
 * feature-prompts credit-card save dialog.
 * No caller constructs these kinds; this file stays out of the build.
 */
public final class ViewClickListenerLibraryCases implements View.OnClickListener {
    public final int actionId;
    public final Object target;

    public ViewClickListenerLibraryCases(int actionId, Object target) {
        this.actionId = actionId;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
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
            default:
                throw new IllegalArgumentException("kind");
        }
    }
}

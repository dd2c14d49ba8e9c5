package app.actions;

import mozilla.components.feature.downloads.ui.DownloadCancelDialogFragment;
import android.view.View;
import app.settings.provider.ActivityUtils;
import mozilla.components.feature.prompts.Prompter;
import kotlin.NoWhenBranchMatchedException;
import mozilla.components.concept.storage.CreditCardEntry;
import mozilla.components.support.base.facts.Action;
import holders.ButtonCallbackHolder;
import com.talvono.browser.oversea.tabstray.FloatingActionButtonBinding;
import com.talvono.browser.oversea.view.CommonBottomTipsView;
import com.talvono.browser.oversea.view.menu.MenuPopupDialog;

/**
 * Library internals split from FragmentClickListener2: kind 9 is the confirm click of the Mozilla
 * feature-downloads cancel dialog, kind 18 the confirm click of the Mozilla feature-prompts
 * credit-card save dialog.
 * No caller constructs these kinds; this file stays out of the build.
 * Also split off (classes or members the tree does not hold; no caller constructs them): 6 (a
 * renamed class), 11 (an earlier tabs tray's FAB binding), 15 (a tips-view secondary callback of
 * another signature), 16 (MenuPopupDialog), 19 (ButtonCallbackHolder).
 */
public final class FragmentClickListener2LibraryCases implements View.OnClickListener {
    public final int actionId;
    public final Object target;

    public FragmentClickListener2LibraryCases(int actionId, Object target) {
        this.actionId = actionId;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        Object receiver = target;
        switch (actionId) {
            case 18:
                {
                    mozilla.components.feature.prompts.creditcard.CreditCardSaveDialogFragment prompt = (mozilla.components.feature.prompts.creditcard.CreditCardSaveDialogFragment) receiver;
                    Prompter listener = prompt.getFeature();
                    if (listener != null) {
                        // The listener call and dismiss() both happen before the type check below.
                        listener.onConfirm(prompt.getSessionId(), prompt.getPromptRequestUID(), (CreditCardEntry) prompt.getCreditCard());
                    }
                    prompt.dismiss();
                    // Only when confirmResult is a CreditCardValidationDelegate.Result.CanBeCreated does the click reach the CONFIRM fact. Any
                    // other value throws NoWhenBranchMatchedException after the listener and dismiss()
                    // have already run.
                    if (!(prompt.getConfirmResult() instanceof mozilla.components.concept.storage.CreditCardValidationDelegate.Result.CanBeCreated)) {
                        throw new NoWhenBranchMatchedException();
                    }
                    ActivityUtils.emitFact(Action.CONFIRM, "autofill_credit_card_created");
                    return;
                }
            case 9:
                {
                    DownloadCancelDialogFragment fragment = (DownloadCancelDialogFragment) receiver;
                    kotlin.jvm.functions.Function0<kotlin.Unit> callback = fragment.E0;
                    // The callback is optional, and dismiss() runs whether or not one is
                    // set.
                    if (callback != null) {
                        callback.invoke();
                    }
                    fragment.dismiss();
                    return;
                }
            case 11:
                ((FloatingActionButtonBinding) receiver).interactor.controller.handleFabClick();
                return;
            case 15:
                CommonBottomTipsView.hideAndRunSecondaryCallback((CommonBottomTipsView) receiver);
                return;
            case 16:
                {
                    MenuPopupDialog menu = (MenuPopupDialog) receiver;
                    MenuPopupDialog.OnActionListener listener = menu.listener;
                    // The listener is optional. The menu is dismissed in both cases, after the
                    // listener has run.
                    if (listener != null) {
                        listener.onAction();
                    }
                    menu.dismiss();
                    return;
                }
            case 19:
                {
                    kotlin.jvm.functions.Function0<kotlin.Unit> callback = ((ButtonCallbackHolder) receiver).primaryCallback;
                    if (callback != null) {
                        callback.invoke();
                    }
                    return;
                }
            case 6:
                ((L5.k_2) receiver).u();
                return;
            default:
                throw new IllegalArgumentException("kind");
        }
    }
}

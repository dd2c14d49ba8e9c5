/*
 * Fills the customer service page's info header from a FeedBackInfo. If the value is present, the
 * content text is set, the info text is re-laid out with an ActionTask as its follow-up, and a
 * delayed scroll is queued. updateFeedbackInfo passes a value straight through the same path.
 */
package com.talvono.browser.oversea.settings.feedback;

import app.actions.ActionTask;

import kotlin.Unit;

import android.widget.TextView;


import kotlin.jvm.functions.Function1;

import databinding.CustomerServiceBinding;

import com.talvono.browser.oversea.base.data.model.FeedBackInfo;

import kotlin.jvm.internal.Intrinsics;

public final class FeedbackInfoCallback implements Function1 {
    public final CustomerServiceFragment customerServiceFragment;

    public FeedbackInfoCallback(CustomerServiceFragment customerServiceFragment) {
        this.customerServiceFragment = customerServiceFragment;
    }

    @Override
    public final Object invoke(Object value) {
        FeedBackInfo feedbackInfo = (FeedBackInfo)value;
        // A null value leaves the page exactly as it was and returns Unit.
        if(feedbackInfo == null) {
            return Unit.INSTANCE;
        }
        CustomerServiceFragment customerServiceFragment = this.customerServiceFragment;
        CustomerServiceBinding binding = customerServiceFragment.getBinding();
        // A null binding throws here instead of skipping, so this must only run while the page's
        // view binding exists.
        Intrinsics.checkNotNull(binding);
        ((TextView)binding.infoText).setText(feedbackInfo.getContent());
        customerServiceFragment.relayoutInfoText(new ActionTask(11, customerServiceFragment));
        // Scrolls back to the newest reply once the page has been laid out.
        binding.replyList.postDelayed(() -> binding.replyList.scrollToPosition(0), 50);
        return Unit.INSTANCE;
    }

    // Called by FeedbackReplyPagingSource with the feedback of the first page.
    public final void updateFeedbackInfo(FeedBackInfo feedbackInfo) {
        invoke(feedbackInfo);
    }
}

package com.talvono.browser.oversea.settings.feedback;

import app.actions.ActionTask;

import kotlin.Unit;

import android.widget.TextView;

import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.jvm.functions.Function1;

import layout.CustomerServiceBinding;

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
        // A null info leaves the view as it is.
        if(feedbackInfo == null) {
            return Unit.INSTANCE;
        }
        CustomerServiceFragment customerServiceFragment = this.customerServiceFragment;
        CustomerServiceBinding binding = customerServiceFragment.binding;
        Intrinsics.checkNotNull(binding);
        ((TextView)binding.content).setText(feedbackInfo.getContent());
        customerServiceFragment.updateTextViewHeight(new ActionTask(11, customerServiceFragment));
        LifecycleOwnerKt.getLifecycleScope(customerServiceFragment.getViewLifecycleOwner()).b(new CustomerServiceFragment$onViewCreated$9$1$2(customerServiceFragment, null));
        return Unit.INSTANCE;
    }
}

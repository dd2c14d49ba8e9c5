package com.talvono.browser.oversea.settings.feedback;

import app.actions.ActionTask;

import lang.UnitValue;

import android.widget.TextView;

import androidx.lifecycle.w_2;

import functions.Callback1;

import layout.CustomerServiceBinding;

import com.talvono.browser.oversea.base.data.model.FeedBackInfo;

import checks.NullChecks;

public final class FeedbackInfoCallback implements Callback1 {
    public final CustomerServiceFragment customerServiceFragment;

    public FeedbackInfoCallback(CustomerServiceFragment customerServiceFragment) {
        this.customerServiceFragment = customerServiceFragment;
    }

    @Override
    public final Object invoke(Object value) {
        FeedBackInfo feedbackInfo = (FeedBackInfo)value;
        // A null info leaves the view as it is.
        if(feedbackInfo == null) {
            return UnitValue.INSTANCE;
        }
        CustomerServiceFragment customerServiceFragment = this.customerServiceFragment;
        CustomerServiceBinding binding = customerServiceFragment.binding;
        NullChecks.checkNotNull(binding);
        ((TextView)binding.content).setText(feedbackInfo.getContent());
        customerServiceFragment.updateTextViewHeight(new ActionTask(11, customerServiceFragment));
        w_2.a(customerServiceFragment.A()).b(new CustomerServiceFragment$onViewCreated$9$1$2(customerServiceFragment, null));
        return UnitValue.INSTANCE;
    }
}

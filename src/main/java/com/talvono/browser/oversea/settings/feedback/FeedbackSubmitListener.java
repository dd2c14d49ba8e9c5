package com.talvono.browser.oversea.settings.feedback;

import app.common.ViewUtils;

import binding.FeedbackBinding;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.k_2;

import checks.NullChecks;

import kotlinx.coroutines.c_2;

import text.StringUtils2;

public final class FeedbackSubmitListener implements View.OnClickListener {
    public final FeedbackFragment feedbackFragment;

    public FeedbackSubmitListener(FeedbackFragment feedbackFragment) {
        this.feedbackFragment = feedbackFragment;
    }

    @Override
    public final void onClick(View v) {
        FeedbackFragment feedbackFragment = this.feedbackFragment;
        FeedbackBinding feedbackBinding = feedbackFragment.binding;
        NullChecks.checkNotNull(feedbackBinding);
        // Focus is cleared from both inputs before their text is read.
        feedbackBinding.contentInput.clearFocus();
        FeedbackBinding feedbackBinding1 = feedbackFragment.binding;
        NullChecks.checkNotNull(feedbackBinding1);
        feedbackBinding1.nameInput.clearFocus();
        FeedbackBinding feedbackBinding2 = feedbackFragment.binding;
        NullChecks.checkNotNull(feedbackBinding2);
        // Both fields are trimmed. Content that is blank or only whitespace shows a toast and
        // sends nothing, but an empty name is still sent.
        String content = StringUtils2.trim(feedbackBinding2.contentInput.getText().toString()).toString();
        FeedbackBinding feedbackBinding3 = feedbackFragment.binding;
        NullChecks.checkNotNull(feedbackBinding3);
        String name = StringUtils2.trim(feedbackBinding3.nameInput.getText().toString()).toString();
        if(StringUtils2.isBlank(content)) {
            ViewUtils.showToast(2131952014, feedbackFragment);
            return;
        }
        TextView selectedView = null;
        // The first selected option wins; when none is selected, the type sent is the empty
        // string.
        for(Object option: feedbackFragment.getOptionViews()) {
            if(((TextView)option).isSelected()) {
                selectedView = (TextView)option;
                break;
            }
        }
        CharSequence selectedText = selectedView == null ? null : selectedView.getText();
        String type = selectedText == null ? "" : selectedText.toString();
        FeedbackViewModel feedbackViewModel = (FeedbackViewModel)feedbackFragment.viewModel.getValue();
        NullChecks.checkParameter(name, "name");
        // The commit job runs on the view model's scope with the type, name and content in that
        // order.
        c_2.b(k_2.b(feedbackViewModel), null, null, new FeedbackViewModel$commit$1(feedbackViewModel, type, name, content, null), 3);
    }
}
